/*
 * Fills the item_chat_text_mine row through a ChatItemStatusBaseBinding. The MessageDto and the
 * adapter's ChatViewModel are bound on each call, and inflation is left to BaseItemAdapter using
 * getLayoutRes.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatItemStatusBaseBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class TextMineAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatItemStatusBaseBinding>>() {

    /**
     * Both binding variables are written on every bind, before super.bind, so a recycled row never
     * keeps the previous message.
     */
    override fun bind(holder: BaseViewHolder<out ChatItemStatusBaseBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_text_mine
}
