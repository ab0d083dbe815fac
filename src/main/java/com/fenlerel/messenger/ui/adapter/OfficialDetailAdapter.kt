/*
 * Binds Timeline entries into item_official_detail rows. It sets the timeline and the shared
 * TimelineViewModel on each row's binding.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.OfficialDetailBinding
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.viewmodel.TimelineViewModel

class OfficialDetailAdapter(private val viewModel: TimelineViewModel) : BaseItemAdapter<Timeline, BaseViewHolder<out OfficialDetailBinding>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_official_detail

    override protected fun convert(holder: BaseViewHolder<out OfficialDetailBinding>, item: Timeline) {
        val dataBinding = holder.binding
        dataBinding.timeline = item
        // The holder's adapter position goes to setStatusIndex before the view model is set on the
        // binding. Because one view model serves every row, the last call comes from the most
        // recently bound row.
        viewModel.setStatusIndex(holder.getAdapterPosition())
        dataBinding.viewModel = viewModel
        super.convert(holder, item)
    }

}
