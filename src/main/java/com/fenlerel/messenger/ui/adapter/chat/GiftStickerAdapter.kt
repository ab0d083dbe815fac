/*
 * Renders one message in the item_chat_gift_sticker row through a GifStickerItemBinding. Each bind
 * sets the MessageDto and the adapter's single ChatViewModel, then hands the holder on to the base
 * bind.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.GifStickerItemBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class GiftStickerAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out GifStickerItemBinding>>() {

    /**
     * The view model is bound again for every item, even though it never changes, together with
     * the message that changes each time.
     */
    override fun bind(holder: BaseViewHolder<out GifStickerItemBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_gift_sticker
}
