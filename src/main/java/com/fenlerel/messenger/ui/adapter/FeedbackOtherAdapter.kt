package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.FeedbackBinding2
import com.fenlerel.messenger.model.FeedbackBean

/**
 * A feedback reply from the service.
 */
class FeedbackOtherAdapter : BaseItemAdapter<FeedbackBean, BaseViewHolder<out FeedbackBinding2>>() {

    override fun getLayoutRes() = R.layout.item_feedback_record_other

    override fun convert(holder: BaseViewHolder<out FeedbackBinding2>, item: FeedbackBean) {
        holder.binding.setFeedback(item)
        super.convert(holder, item)
    }
}
