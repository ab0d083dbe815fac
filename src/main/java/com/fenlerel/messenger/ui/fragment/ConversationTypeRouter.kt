/*
 * Picks the row binder for each conversation from its type: 4 goes to the feedback binder, 7 to
 * the group binder, and any other value to the default item binder.
 */
package com.fenlerel.messenger.ui.fragment

import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.ui.adapter.conversation.ConversationFeedbackBinder
import com.fenlerel.messenger.ui.adapter.conversation.ConversationGroupBinder
import com.fenlerel.messenger.ui.adapter.conversation.ConversationItemBinder

import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

object ConversationTypeRouter : ClassLinker<ConversationHistoryDto> {

    override fun index(t: ConversationHistoryDto): Class<out ItemViewBinder<ConversationHistoryDto, *>> {
        return when (t.type) {
            4 -> ConversationFeedbackBinder::class.java
            7 -> ConversationGroupBinder::class.java
            else -> ConversationItemBinder::class.java
        }
    }
}
