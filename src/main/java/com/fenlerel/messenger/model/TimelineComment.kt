/*
 * Holds a timeline comment's author, reply target, time, content and type, bindable through
 * BaseObservable and selectable through Selectable.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class TimelineComment(
    var accountId: String? = null,
    var accountNickname: String? = null,
    var replyId: Long = 0L,
    var datetime: String? = null,
    var replyNickname: String? = null,
    var content: String? = null,
    var type: String? = null,
    var commentId: Long = 0L
) : BaseObservable(), Selectable, Serializable {

    /**
     * Kept out of the constructor, so equals and copy ignore it, and comments differing only in
     * selection compare equal.
     */
    private var isSelected: Boolean = false

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun isSelected(): Boolean = isSelected
}
