/*
 * Fills the item_chat_text_other row through a ChatItemTextBaseBinding. It binds the MessageDto
 * and the ChatViewModel given to the constructor, then lets BaseItemAdapter go on with its own
 * bind.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatItemTextBaseBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class TextOtherAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatItemTextBaseBinding>>() {

    /**
     * Sets the message and view model on the binding first, then calls super.bind with the same
     * holder and item.
     */
    override fun bind(holder: BaseViewHolder<out ChatItemTextBaseBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_text_other
}
