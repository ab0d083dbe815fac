/*
 * Fills the item_chat_oct_other row through a ChatAvatarBinding. Each bind gives the row its
 * MessageDto and the one ChatViewModel held by this adapter, then calls the base bind.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatAvatarBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class OctOtherAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatAvatarBinding>>() {

    /**
     * Because recycled holders get both values again on every bind, a reused row never shows the
     * message it showed before.
     */
    override fun bind(holder: BaseViewHolder<out ChatAvatarBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_oct_other
}
