package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ConsumerRebateBinding
import com.fenlerel.messenger.model.ConsumerrebateBean

/**
 * A row of the consumer rebate list.
 */
class ConsumerFeedbackAdapter : BaseItemAdapter<ConsumerrebateBean, BaseViewHolder<out ConsumerRebateBinding>>() {

    override fun getLayoutRes() = R.layout.item_consumer_feedback

    override fun convert(holder: BaseViewHolder<out ConsumerRebateBinding>, item: ConsumerrebateBean) {
        holder.binding.setConsumerRebate(item)
        super.convert(holder, item)
    }
}
