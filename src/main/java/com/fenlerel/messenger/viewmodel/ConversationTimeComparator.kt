/*
 * Sorts ConversationHistoryDto items in descending order of their parsed time.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.util.AppHelper
import java.util.Comparator

class ConversationTimeComparator<T> : Comparator<T> {

    override fun compare(o: T, o1: T): Int {
        // The arguments are swapped (o1 first), which reverses the order. A null time throws, and
        // so does any element that is not a ConversationHistoryDto.
        return compareValues(
            AppHelper.parseDateTime((o1 as ConversationHistoryDto).time!!),
            AppHelper.parseDateTime((o as ConversationHistoryDto).time!!)
        )
    }
}
