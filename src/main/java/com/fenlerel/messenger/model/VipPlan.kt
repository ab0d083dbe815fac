/*
 * Describes one VIP level plan that can be marked selected and serialized.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class VipPlan(
    var level: Int? = 0,
    var updateCondition: String? = null,
    var purchaseBonusQualifications: String? = null,
    var purchaseBonusMaxLimit: String? = null
) : BaseObservable(), Selectable, Serializable {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore it, yet serialization keeps it.
     */
    private var selected: Boolean = false

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean = selected
}
