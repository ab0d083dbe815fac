/*
 * Lists StickerRecord items in item_sticker_record rows. Each row gets its record plus the one
 * StickerViewModel passed at construction, so every row shares that view model and the layout can
 * reach it through its binding.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.StickerRecordBinding
import com.fenlerel.messenger.model.StickerRecord
import com.fenlerel.messenger.viewmodel.StickerViewModel

class StickerRecordAdapter(private val viewModel: StickerViewModel) : BaseItemAdapter<StickerRecord, BaseViewHolder<out StickerRecordBinding>>() {
    override fun convert(holder: BaseViewHolder<out StickerRecordBinding>, item: StickerRecord) {
        holder.binding.stickerRecord = item
        holder.binding.viewModel = viewModel
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_sticker_record
    }
}
