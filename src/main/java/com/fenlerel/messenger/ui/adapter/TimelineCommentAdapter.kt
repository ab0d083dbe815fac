/*
 * Lists Timeline entries as item_timeline_comment_item rows. Each bind hands the row its Timeline
 * and the shared TimelineViewModel from the constructor, then calls the base convert; the adapter
 * itself keeps only that view model reference.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ItemTimelineCommentBindingBase
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.viewmodel.TimelineViewModel

class TimelineCommentAdapter(private val viewModel: TimelineViewModel) : BaseItemAdapter<Timeline, BaseViewHolder<out ItemTimelineCommentBindingBase>>() {

    override fun convert(holder: BaseViewHolder<out ItemTimelineCommentBindingBase>, item: Timeline) {
        holder.binding.timeline = item
        holder.binding.viewModel = viewModel
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_timeline_comment_item
    }
}
