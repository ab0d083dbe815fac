/*
 * Draws Timeline entries as item_timeline_tick_pic rows whose image depends on postType. Rows with
 * postType 9 show the fixed ic_good drawable with a 2-pixel left inset; every other row loads the
 * avatar of whoLike using the shared avatar display options.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.TimelineContentBinding3
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.util.AppHelper

class TimelineTickPicAdapter : BaseItemAdapter<Timeline, BaseViewHolder<out TimelineContentBinding3>>() {
    override fun convert(holder: BaseViewHolder<out TimelineContentBinding3>, item: Timeline) {
        holder.binding.timeline = item
        when {
            item.postType == 9 -> {
                holder.binding.image.setImageResource(R.drawable.ic_good)
                holder.binding.contentLayout.setPadding(2, 0, 0, 0)
            }
            else -> {
                holder.binding.contentLayout.setPadding(0, 0, 0, 0)
                holder.binding.image.options = AppConfig2.avatarDisplayOptions
                // whoLike must be non-null for every row whose postType is not 9, or the !! throws
                // NullPointerException during binding.
                holder.binding.image.displayImage(AppHelper.getAvatarUrl(item.whoLike!!))
            }
        }
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_timeline_tick_pic
    }

}
