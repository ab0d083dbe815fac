/*
 * Wires each row built from R.layout.item_chat_voice_mine to one MessageDto and the ChatViewModel
 * given to the constructor, so the layout's binding expressions can read both.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatVoiceItemBaseBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class ChatVoiceMineAdapter(
    private val viewModel: ChatViewModel
) : BaseItemAdapter<MessageDto, BaseViewHolder<ChatVoiceItemBaseBinding>>() {
    override fun getLayoutRes() = R.layout.item_chat_voice_mine

    /**
     * Both variables are assigned before super.bind, so the base bind sees this row's values, and
     * a recycled holder never keeps the previous message.
     */
    override fun bind(holder: BaseViewHolder<ChatVoiceItemBaseBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }
}
