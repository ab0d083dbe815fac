/*
 * Binds Timeline entries into item_official_detail_title rows. It sets only the binding's timeline
 * variable before the base adapter's convert runs; unlike OfficialDetailAdapter, no view model or
 * position is passed on.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.TimelineContentBindingBase
import com.fenlerel.messenger.model.Timeline

class OfficialDetailTitleAdapter : BaseItemAdapter<Timeline, BaseViewHolder<out TimelineContentBindingBase>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_official_detail_title

    override protected fun convert(holder: BaseViewHolder<out TimelineContentBindingBase>, item: Timeline) {
        val dataBinding = holder.binding
        dataBinding.timeline = item
        super.convert(holder, item)
    }

}
