/*
 * Shows ThirdPartBean records in item_transfer_third_record rows. Each bind gives the row its bean
 * as item and the single WalletViewModel passed at construction as viewModel, so all rows work
 * with the same view model instance before the base convert runs.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ThirdPartItemBinding
import com.fenlerel.messenger.model.ThirdPartBean
import com.fenlerel.messenger.viewmodel.WalletViewModel

class ThirdPartTransferAdapter(private val viewModel: WalletViewModel) : BaseItemAdapter<ThirdPartBean, BaseViewHolder<out ThirdPartItemBinding>>() {
    override fun convert(holder: BaseViewHolder<out ThirdPartItemBinding>, item: ThirdPartBean) {
        holder.binding.item = item
        holder.binding.viewModel = viewModel
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_transfer_third_record
    }
}
