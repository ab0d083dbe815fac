package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ExchangeDetailBinding
import com.fenlerel.messenger.model.ExchangeCoin
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel

/**
 * A bank exchange record with its details; the row's button reaches the view model.
 */
class ExchangeRecordAdapter(private val viewModel: ExchangeCoinViewModel) :
    BaseItemAdapter<ExchangeCoin, BaseViewHolder<out ExchangeDetailBinding>>() {

    override fun getLayoutRes() = R.layout.item_exchange_record

    override fun convert(holder: BaseViewHolder<out ExchangeDetailBinding>, item: ExchangeCoin) {
        holder.binding.setExchangeCoin(item)
        holder.binding.setViewModel(viewModel)
        super.convert(holder, item)
    }
}
