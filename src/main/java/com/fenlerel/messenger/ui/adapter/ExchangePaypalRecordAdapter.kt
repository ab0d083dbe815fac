package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ExchangeRecordItemBinding
import com.fenlerel.messenger.model.ExchangeCoin
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel

/**
 * A PayPal exchange record.
 */
class ExchangePaypalRecordAdapter(private val viewModel: ExchangeCoinViewModel) :
    BaseItemAdapter<ExchangeCoin, BaseViewHolder<out ExchangeRecordItemBinding>>() {

    override fun getLayoutRes() = R.layout.item_exchange_paypal_record

    override fun convert(holder: BaseViewHolder<out ExchangeRecordItemBinding>, item: ExchangeCoin) {
        holder.binding.setExchangeCoin(item)
        holder.binding.setViewModel(viewModel)
        super.convert(holder, item)
    }
}
