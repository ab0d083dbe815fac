/*
 * Sorts ConversationHistoryDto items in descending order of parsed setTopTime, with the arguments
 * swapped as in the time comparator.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.util.AppHelper
import java.util.Comparator

class SetTopTimeComparator<T> : Comparator<T> {

    override fun compare(o: T, o1: T): Int {
        // Unlike ConversationTimeComparator, a null setTopTime does not throw here; it is replaced
        // before parsing.
        return compareValues(
            AppHelper.parseDateTime((o1 as ConversationHistoryDto).setTopTime ?: ""),
            AppHelper.parseDateTime((o as ConversationHistoryDto).setTopTime ?: "")
        )
    }
}
