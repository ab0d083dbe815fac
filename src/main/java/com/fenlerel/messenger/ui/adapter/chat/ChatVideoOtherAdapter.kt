/*
 * Wires each row built from R.layout.item_chat_video_other to one MessageDto and the ChatViewModel
 * given to the constructor, so the layout's binding expressions can read both.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatImageItemBaseBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class ChatVideoOtherAdapter(
    private val viewModel: ChatViewModel
) : BaseItemAdapter<MessageDto, BaseViewHolder<ChatImageItemBaseBinding>>() {
    override fun getLayoutRes() = R.layout.item_chat_video_other

    /**
     * Both binding variables are set before super.bind, so the base class runs with this row's
     * values in place, and a recycled holder has its old message replaced on every call.
     */
    override fun bind(holder: BaseViewHolder<ChatImageItemBaseBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }
}
