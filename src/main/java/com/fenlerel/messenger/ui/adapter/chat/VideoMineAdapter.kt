/*
 * Fills the item_chat_video_mine row through a ChatItemBaseBinding. Each bind gives the row the
 * MessageDto and the shared ChatViewModel, then hands control to BaseItemAdapter's bind.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatItemBaseBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class VideoMineAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatItemBaseBinding>>() {

    override fun bind(holder: BaseViewHolder<out ChatItemBaseBinding>, item: MessageDto) {
        // Calling setMessage is the same as the property assignment that the other chat adapters
        // use, since Kotlin maps message to this setter.
        holder.binding.setMessage(item)
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_video_mine
}
