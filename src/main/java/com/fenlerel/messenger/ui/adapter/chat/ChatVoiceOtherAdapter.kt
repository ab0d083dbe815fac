/*
 * Wires each row built from R.layout.item_chat_voice_other to one MessageDto and the constructor's
 * ChatViewModel, exposing both as variables of a ChatAudioItemBaseBinding.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatAudioItemBaseBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class ChatVoiceOtherAdapter(
    private val viewModel: ChatViewModel
) : BaseItemAdapter<MessageDto, BaseViewHolder<ChatAudioItemBaseBinding>>() {
    override fun getLayoutRes() = R.layout.item_chat_voice_other

    /**
     * Both variables are assigned before super.bind, so the base bind sees this row's values, and
     * a recycled holder never keeps the previous message.
     */
    override fun bind(holder: BaseViewHolder<ChatAudioItemBaseBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }
}
