/*
 * Holds a transfer's amount, time, collection id and account name, bindable through BaseObservable
 * and selectable through Selectable.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class TransferBean(
    var id: Long = 0,
    var transferAmount: String? = null,
    var time: String? = null,
    var collectionId: String? = null,
    var accountName: String? = null
) : BaseObservable(), Selectable, Serializable {
    /**
     * Outside the constructor, so copy() resets it to false and equals ignores it.
     */
    private var isSelected: Boolean = false

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun isSelected(): Boolean = isSelected
}
