/*
 * Fills one chat row for a video call message by putting the MessageDto and the shared
 * ChatViewModel into the row's data binding. BaseItemAdapter does the rest, and getLayoutRes tells
 * it which layout to inflate.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.AbstractChatMessageBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class CallVideoMineAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out AbstractChatMessageBinding>>() {

    /**
     * Both binding variables are set before super.bind, so they already hold this item when the
     * base bind runs.
     */
    override fun bind(holder: BaseViewHolder<out AbstractChatMessageBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_call_video_mine
}
