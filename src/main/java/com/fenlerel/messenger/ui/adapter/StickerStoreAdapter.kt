/*
 * Shows Sticker items in item_sticker_store rows, setting only the binding's sticker variable and
 * then running the base convert; no view model or listener is attached here.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.StickerBinding
import com.fenlerel.messenger.model.Sticker

class StickerStoreAdapter : BaseItemAdapter<Sticker, BaseViewHolder<out StickerBinding>>() {
    override fun convert(holder: BaseViewHolder<out StickerBinding>, item: Sticker) {
        holder.binding.sticker = item
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_sticker_store
    }
}
