package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.IconTextBinding
import com.fenlerel.messenger.model.Common as CommonItem

/**
 * A cell of the more tab's grid; a tap hands the item to the listener.
 */
class MoreAdapter : BaseItemAdapter<CommonItem, BaseViewHolder<out IconTextBinding>>() {

    fun interface OnMoreItemListener {
        fun onItem(item: CommonItem)
    }

    var listener: OnMoreItemListener? = null

    init {
        setOnItemClickListener(object : ItemAdapter.IndexedConsumer<CommonItem> {
            override fun onItem(position: Int, item: CommonItem) {
                listener?.onItem(item)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.item_more
    }

    override fun convert(holder: BaseViewHolder<out IconTextBinding>, item: CommonItem) {
        holder.binding.setItem(item)
        super.convert(holder, item)
    }
}
