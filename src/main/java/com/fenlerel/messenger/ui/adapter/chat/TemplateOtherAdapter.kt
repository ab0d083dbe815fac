/*
 * Fills the item_chat_template_other row through a ChatTemplateBindingBase. Each bind sets the
 * MessageDto and the shared ChatViewModel, and BaseItemAdapter supplies the remaining adapter
 * behaviour.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatTemplateBindingBase
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class TemplateOtherAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatTemplateBindingBase>>() {

    /**
     * Assigns the current message and the one view model to this holder, then passes it on to the
     * base bind once both are set.
     */
    override fun bind(
        holder: BaseViewHolder<out ChatTemplateBindingBase>,
        item: MessageDto
    ) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_template_other
}
