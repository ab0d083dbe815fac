/*
 * Fills the item_chat_template_mine row through a ChatTemplateStatusBindingBase. On each bind the
 * row gets the current MessageDto and the ChatViewModel held by the adapter, and the base
 * adapter's bind follows after them.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatTemplateStatusBindingBase
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class TemplateMineAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatTemplateStatusBindingBase>>() {

    /**
     * The holder's binding is fixed to ChatTemplateStatusBindingBase by the type parameter, so
     * message and viewModel can be assigned directly, before super.bind runs.
     */
    override fun bind(
        holder: BaseViewHolder<out ChatTemplateStatusBindingBase>,
        item: MessageDto
    ) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_template_mine

}
