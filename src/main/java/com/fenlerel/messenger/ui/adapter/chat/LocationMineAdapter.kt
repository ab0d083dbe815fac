/*
 * Fills the item_chat_location_mine layout by binding a MessageDto and the shared ChatViewModel
 * into a ChatItemBinding. BaseItemAdapter supplies the adapter machinery, and this class adds only
 * the layout and these two bindings.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatItemBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class LocationMineAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatItemBinding>>() {

    /**
     * Puts the message and view model into the binding, then calls the base bind last, after both
     * are set.
     */
    override fun bind(holder: BaseViewHolder<out ChatItemBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_location_mine
}
