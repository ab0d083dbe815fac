/*
 * Lists TransferBean records in item_transfer_record rows; each bind sets only the binding's item
 * variable and then runs the base convert, with no view model or listener involved.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.TransferItemBinding
import com.fenlerel.messenger.model.TransferBean

class TransferRecordAdapter : BaseItemAdapter<TransferBean, BaseViewHolder<out TransferItemBinding>>() {
    override fun convert(holder: BaseViewHolder<out TransferItemBinding>, item: TransferBean) {
        holder.binding.item = item
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_transfer_record
    }
}
