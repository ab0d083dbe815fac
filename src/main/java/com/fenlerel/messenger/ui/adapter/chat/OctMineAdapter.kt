/*
 * Fills the item_chat_oct_mine row by binding a MessageDto and the ChatViewModel through
 * ChatMessageBinding2. All the other adapter behaviour comes from BaseItemAdapter, and this class
 * only adds the layout choice and the bindings.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatMessageBinding2
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class OctMineAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatMessageBinding2>>() {

    /**
     * Assigns the message and view model for this position, then passes the same holder and item
     * to the base bind.
     */
    override fun bind(holder: BaseViewHolder<out ChatMessageBinding2>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_oct_mine
}
