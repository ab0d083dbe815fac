/*
 * A selectable, observable item tagged by type and id, carrying bindable text.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.fenlerel.messenger.base.Selectable

data class Common(var type: Int = 0, var id: Int = 0, @field:Bindable var content: String? = null) : BaseObservable(), Selectable {
    /**
     * Kept outside the constructor, so equals, hashCode and copy ignore it; a copy starts
     * unselected.
     */
    private var selected = false

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean = selected
}
