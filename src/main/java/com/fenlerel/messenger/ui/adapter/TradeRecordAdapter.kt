/*
 * Shows IedetailBean entries in item_trad_record rows, binding each bean as item and the
 * IedetailViewModel given to the constructor as viewModel, so every row works with the same view
 * model.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.IedetailItemBinding
import com.fenlerel.messenger.model.IedetailBean
import com.fenlerel.messenger.viewmodel.IedetailViewModel

class TradeRecordAdapter(private val viewModel: IedetailViewModel) : BaseItemAdapter<IedetailBean, BaseViewHolder<out IedetailItemBinding>>() {

    override fun convert(holder: BaseViewHolder<out IedetailItemBinding>, item: IedetailBean) {
        holder.binding.item = item
        holder.binding.viewModel = viewModel;
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_trad_record
    }
}
