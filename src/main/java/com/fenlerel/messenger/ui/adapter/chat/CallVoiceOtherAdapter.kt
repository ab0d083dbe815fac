/*
 * Fills layout item_chat_call_voice_other through a ChatVoiceItemBinding. The row gets the current
 * MessageDto and the ChatViewModel passed in through the constructor, and everything else is left
 * to BaseItemAdapter.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatVoiceItemBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class CallVoiceOtherAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatVoiceItemBinding>>() {

    /**
     * Sets the two binding variables for this message, then calls the base bind so its shared row
     * work happens afterwards.
     */
    override fun bind(holder: BaseViewHolder<out ChatVoiceItemBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_call_voice_other
}
