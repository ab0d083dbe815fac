/*
 * Binds one ConversationHistoryDto per row of R.layout.item_conversation_group_invent, exposing
 * only the conversation to the layout, with no view model.
 */
package com.fenlerel.messenger.ui.adapter.conversation

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ConversationAvatarBinding
import com.fenlerel.messenger.db.model.ConversationHistoryDto

class ConversationGroupBinder :
    BaseItemAdapter<ConversationHistoryDto, BaseViewHolder<ConversationAvatarBinding>>() {

    override fun getLayoutRes() = R.layout.item_conversation_group_invent

    /**
     * The conversation is set before super.bind, so a recycled holder is rebound to the new item
     * first.
     */
    override fun bind(holder: BaseViewHolder<ConversationAvatarBinding>, item: ConversationHistoryDto) {
        holder.binding.conversation = item
        super.bind(holder, item)
    }
}
