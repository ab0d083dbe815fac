/*
 * Renders Common items in item_fragment_chat_title rows through an ImageBinding, whose model
 * variable takes each item; nothing else is set and no per-row state is kept.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ImageBinding
import com.fenlerel.messenger.model.Common as CommonItem

class ChatTitleAdapter : BaseItemAdapter<CommonItem, BaseViewHolder<out ImageBinding>>() {
    override fun convert(holder: BaseViewHolder<out ImageBinding>, item: CommonItem) {
        holder.binding.model = item
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_fragment_chat_title
    }
}
