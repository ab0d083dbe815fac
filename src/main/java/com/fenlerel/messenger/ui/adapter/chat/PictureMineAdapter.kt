/*
 * Fills the item_chat_picture_mine row by binding the MessageDto and the ChatViewModel into a
 * ChatStatusBinding2. BaseItemAdapter does the inflation and holder work, using the layout given
 * by getLayoutRes.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatStatusBinding2
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class PictureMineAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatStatusBinding2>>() {

    /**
     * Sets message and viewModel on the binding before super.bind, so both are already in place
     * when the base logic for this item runs.
     */
    override fun bind(holder: BaseViewHolder<out ChatStatusBinding2>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_picture_mine
}
