/*
 * Carries one feedback message with its device, app version, account and time details, as a
 * serializable observable data class whose selection flag works through Selectable.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class FeedbackBean(
    var id: String? = null,
    var action:String? = null,
    var deviceModel: String? = null,
    var os: String? = null,
    var appVersion: String? = null,
    var accountId: String? = null,
    var account: String? = null,
    var nickname: String? = null,
    var email: String? = null,
    var datetime: String? = null,
    var content: String? = null,
    var msgState: Int = 0
): BaseObservable(), Selectable, Serializable {
    /**
     * Outside the primary constructor, so data-class equality, hashing and copy() leave it out.
     */
    private var selected: Boolean = false

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean {
        return selected
    }
}
