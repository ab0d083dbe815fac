/*
 * Holds account credentials, an account id and a service-check flag, bindable through
 * BaseObservable and selectable through Selectable.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class User(
    var account: String? = null,
    var password: String? = null,
    var accountId: String? = null,
    var isCheckService: Boolean = false
) : BaseObservable(), Selectable, Serializable {

    /**
     * A body property, so equals, hashCode and toString exclude it.
     */
    private var isSelected: Boolean = false

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun isSelected(): Boolean = isSelected
}
