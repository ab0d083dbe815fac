/*
 * Fills the item_chat_sticker_mine row through a ChatMessageBinding3. It binds the MessageDto and
 * the ChatViewModel given at construction, while BaseItemAdapter handles inflating the layout that
 * getLayoutRes returns.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatMessageBinding3
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class StickerMineAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatMessageBinding3>>() {

    /**
     * Fills both binding variables, then calls the base bind last so that it runs with the row
     * already set up for this item.
     */
    override fun bind(holder: BaseViewHolder<out ChatMessageBinding3>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_sticker_mine
}
