/*
 * Fills a chat row of layout item_chat_call_video_other. It takes the MessageDto and the
 * ChatViewModel that every row shares, and passes the holder through the base adapter's bind.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatVideoItemBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class CallVideoOtherAdapter(private val viewModel: ChatViewModel) :
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatVideoItemBinding>>() {

    /**
     * Recycled holders are overwritten on every bind, so no value is left over from a message
     * shown before.
     */
    override fun bind(holder: BaseViewHolder<out ChatVideoItemBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_call_video_other
}
