package com.fenlerel.messenger.ui.adapter

import android.content.Context
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.HomeTimelineBinding
import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.viewmodel.TimelineViewModel

/**
 * A thumbnail of a multi-picture post; the home page holds all the post's pictures.
 */
class TimelinePicturesChildAdapter(
    ctx: Context,
    private val viewModel: TimelineViewModel,
    private val homePage: HomePage
) : BaseItemAdapter<Timeline, BaseViewHolder<out HomeTimelineBinding>>() {

    override fun getLayoutRes() = R.layout.item_timeline_pictures_child

    override fun convert(holder: BaseViewHolder<out HomeTimelineBinding>, item: Timeline) {
        holder.binding.setTimeline(item)
        holder.binding.setHomePage(homePage)
        holder.binding.setViewModel(viewModel)
        super.convert(holder, item)
    }
}
