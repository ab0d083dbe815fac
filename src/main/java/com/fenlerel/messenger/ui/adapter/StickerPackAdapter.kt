/*
 * Binds StickerPackDto entries into item_sticker_layout rows. It sets each pack as the binding's
 * stickerPack variable before the base adapter's convert runs; no view model is attached to these
 * rows.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.StickerPackBinding
import com.fenlerel.messenger.db.model.StickerPackDto

class StickerPackAdapter : BaseItemAdapter<StickerPackDto, BaseViewHolder<out StickerPackBinding>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_sticker_layout

    override protected fun convert(holder: BaseViewHolder<out StickerPackBinding>, item: StickerPackDto) {
        val dataBinding = holder.binding
        dataBinding.stickerPack = item
        super.convert(holder, item)
    }

}
