/*
 * Supplies a Comparator that parses each bean's datetime through AppHelper and compares the parsed
 * values.
 */
package com.fenlerel.messenger.ui.activity

import com.fenlerel.messenger.model.FeedbackBean
import com.fenlerel.messenger.util.AppHelper

// Orders feedback newest first by datetime.
class DatetimeComparator : Comparator<FeedbackBean> {
    override fun compare(o1: FeedbackBean?, o2: FeedbackBean?): Int {
        // Parsing o2 first reverses the natural order, and a null bean or datetime throws
        // NullPointerException.
        val dt1 = AppHelper.parseDateTime(o2?.datetime!!)
        val dt2 = AppHelper.parseDateTime(o1?.datetime!!)
        return compareValues(dt1, dt2)
    }
}
