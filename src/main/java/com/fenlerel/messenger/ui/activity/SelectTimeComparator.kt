/*
 * Orders contacts by parsed selection time, newest first, because t1 is compared before o; every
 * item must be a ContactDto with a non-null selection time.
 */
package com.fenlerel.messenger.ui.activity

import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.util.AppHelper
import java.util.Comparator

class SelectTimeComparator<T> : Comparator<T> {
    override fun compare(o: T, t1: T): Int {
        return compareValues(AppHelper.parseDateTime((t1 as ContactDto).getSelectTime()!!), AppHelper.parseDateTime((o as ContactDto).getSelectTime()!!))
    }
}
