/*
 * Shows Timeline entries with item_timeline_content_forward, binding the timeline and the
 * constructor's TimelineViewModel on each row; apart from layout and binding class it matches
 * TimelineContentAdapter, including how the context is stored.
 */
package com.fenlerel.messenger.ui.adapter

import android.content.Context
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.AbstractTimelineContentBinding
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.viewmodel.TimelineViewModel
import java.lang.ref.WeakReference

class TimelineForwardAdapter(ctx: Context, private val viewModel: TimelineViewModel) : BaseItemAdapter<Timeline, BaseViewHolder<out AbstractTimelineContentBinding>>() {

    private val context: Context = ctx
    private val weakContext: WeakReference<Context>

    /**
     * Property initializers and init blocks run in source order, so context already holds ctx when
     * this single assignment of the val weakContext wraps it.
     */
    init {
        weakContext = WeakReference(context)
    }

    override fun convert(holder: BaseViewHolder<out AbstractTimelineContentBinding>, item: Timeline) {
        holder.binding.timeline = item
        holder.binding.viewModel = viewModel
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_timeline_content_forward
    }
}
