/*
 * Fills the item_chat_recall row with a ChatSimpleBinding. Each bind sets the MessageDto and the
 * shared ChatViewModel, then hands the rest to BaseItemAdapter through getLayoutRes and
 * super.bind.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatSimpleBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class RecallAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out ChatSimpleBinding>>() {

    /**
     * Every bind writes both variables again, so a reused holder shows only the current message
     * before the base bind runs.
     */
    override fun bind(holder: BaseViewHolder<out ChatSimpleBinding>, item: MessageDto) {
        holder.binding.message = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_recall
}
