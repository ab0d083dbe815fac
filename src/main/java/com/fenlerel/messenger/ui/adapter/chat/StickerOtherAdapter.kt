/*
 * Fills the item_chat_sticker_other row by binding a MessageDto and the shared ChatViewModel into
 * a ChatStickerBindingBase. This class adds only the layout choice and the two bindings to
 * BaseItemAdapter.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatStickerBindingBase
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class StickerOtherAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatStickerBindingBase>>() {

    /**
     * Sets message and viewModel first, and the base bind follows with the same holder and item.
     */
    override fun bind(holder: BaseViewHolder<out ChatStickerBindingBase>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_sticker_other
}
