/*
 * Binds each row of R.layout.item_conversation_normal to one ConversationHistoryDto and the
 * ChatViewModel given to the constructor, so every row's layout shares that one view model.
 */
package com.fenlerel.messenger.ui.adapter.conversation

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ConversationDetailBinding
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.viewmodel.ChatViewModel

class ConversationItemBinder(
    private val viewModel: ChatViewModel
) : BaseItemAdapter<ConversationHistoryDto, BaseViewHolder<ConversationDetailBinding>>() {
    override fun getLayoutRes() = R.layout.item_conversation_normal

    /**
     * Both variables are set before super.bind, so the base class runs with this row's
     * conversation already in place.
     */
    override fun bind(holder: BaseViewHolder<ConversationDetailBinding>, item: ConversationHistoryDto) {
        holder.binding.conversation = item
        holder.binding.viewModel = viewModel
        super.bind(holder, item)
    }
}
