/*
 * Fills the item_chat_location_other layout through a ChatTextItemBinding. On each bind the
 * MessageDto and the ChatViewModel from the constructor are assigned, and then the base adapter's
 * bind runs.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatTextItemBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class LocationOtherAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatTextItemBinding>>() {

    /**
     * The order matters: the binding variables are set first, so that super.bind works on a row
     * that is already filled.
     */
    override fun bind(holder: BaseViewHolder<out ChatTextItemBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_location_other
}
