/*
 * Binds each stored StickerDto to the sticker variable of an item_sticker_viewpage row before the
 * base convert runs; the adapter keeps no state and adds no click handling.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.StickerDtoBinding
import com.fenlerel.messenger.db.model.StickerDto

class StickerViewPageAdapter : BaseItemAdapter<StickerDto, BaseViewHolder<out StickerDtoBinding>>() {
    override fun convert(holder: BaseViewHolder<out StickerDtoBinding>, item: StickerDto) {
        holder.binding.sticker = item
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_sticker_viewpage
    }
}
