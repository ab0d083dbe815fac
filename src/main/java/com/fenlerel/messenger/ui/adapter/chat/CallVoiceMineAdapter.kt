/*
 * Fills the layout item_chat_call_voicel_mine, whose binding type is ChatStatusItemBinding, with
 * one MessageDto. The same ChatViewModel goes into each row, and holder handling is left to
 * BaseItemAdapter.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatStatusItemBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class CallVoiceMineAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatStatusItemBinding>>() {

    /**
     * The message and viewModel are set first, then super.bind is called with the same holder and
     * item it received.
     */
    override fun bind(holder: BaseViewHolder<out ChatStatusItemBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_call_voicel_mine
}
