/*
 * Binds each Timeline entry and the constructor's TimelineViewModel into item_timeline_title rows,
 * then lets the base convert finish the row.
 */
package com.fenlerel.messenger.ui.adapter

import android.content.Context
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.TimelineItemBinding3
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.viewmodel.TimelineViewModel
import java.lang.ref.WeakReference

class TimelineTitleAdapter(ctx: Context, private val viewModel: TimelineViewModel) : BaseItemAdapter<Timeline, BaseViewHolder<out TimelineItemBinding3>>() {

    /**
     * Created only on first read, through lazy's default synchronized initializer; until that
     * read, the initializer lambda holds ctx itself.
     */
    private val weakPreference by lazy { WeakReference(ctx) }

    override fun convert(holder: BaseViewHolder<out TimelineItemBinding3>, item: Timeline) {
        holder.binding.timeline = item
        holder.binding.viewModel = viewModel
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_timeline_title
    }
}
