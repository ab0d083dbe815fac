package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.FeedbackItemBinding
import com.fenlerel.messenger.model.FeedbackBean

/**
 * A feedback message the user posted.
 */
class FeedbackMineAdapter : BaseItemAdapter<FeedbackBean, BaseViewHolder<out FeedbackItemBinding>>() {

    override fun getLayoutRes() = R.layout.item_feedback_record_mine

    override fun convert(holder: BaseViewHolder<out FeedbackItemBinding>, item: FeedbackBean) {
        holder.binding.setFeedback(item)
        super.convert(holder, item)
    }
}
