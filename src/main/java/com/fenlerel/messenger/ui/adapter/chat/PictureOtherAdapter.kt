/*
 * Fills the item_chat_picture_other row through ChatItemBinding2. The adapter's single
 * ChatViewModel and the current MessageDto are bound on each call, and everything else is left to
 * BaseItemAdapter.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatItemBinding2
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class PictureOtherAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatItemBinding2>>() {

    /**
     * Binds this item's data and the view model first, then calls super.bind with the holder and
     * item unchanged.
     */
    override fun bind(holder: BaseViewHolder<out ChatItemBinding2>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_picture_other
}
