/*
 * Holds a third-party record's fields and a selection flag used through Selectable.
 */
package com.fenlerel.messenger.model

import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class ThirdPartBean(
    var id: Long = 0,
    var order: String? = null,
    var thirdPartName: String? = null,
    var amount: String? = null,
    var remark: String? = null,
    var time: String? = null,
    var state: Int = 0,
    var checkState: Int = 0
) : Selectable, Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * unselected.
     */
    private var isSelected: Boolean = false

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun isSelected(): Boolean = isSelected
}
