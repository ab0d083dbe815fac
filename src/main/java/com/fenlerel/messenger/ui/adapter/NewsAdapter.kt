package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.NewInfoItemBinding
import com.fenlerel.messenger.model.NewInfoBean

/**
 * A news entry: icon, title, date.
 */
class NewsAdapter : BaseItemAdapter<NewInfoBean, BaseViewHolder<out NewInfoItemBinding>>() {

    override fun getLayoutRes() = R.layout.item_news

    override fun convert(holder: BaseViewHolder<out NewInfoItemBinding>, item: NewInfoBean) {
        holder.binding.setNewInfo(item)
        super.convert(holder, item)
    }
}
