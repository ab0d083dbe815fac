/*
 * Holds one record of account, business, year, month and bonus-sum fields, each defaulted so it
 * can be built empty, plus a selection flag.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class ConsumerrebateBean(
    var businessId: Int = 0,
    var account: String? = null,
    var nickname: String? = null,
    var businessNum: String? = null,
    var organizationNum: String? = null,
    var consumptionYear: String? = null,
    var consumptionMonth: String? = null,
    var bonusSum: String? = null,
    var stopReceiveSign: Int = 0
) : BaseObservable(), Selectable, Serializable {

    /**
     * Not a constructor property, so two records with equal fields compare equal whatever their
     * selection state.
     */
    private var selected: Boolean = false

    override fun setSelected(isSelected: Boolean) {
        selected = isSelected
    }

    override fun isSelected(): Boolean {
        return selected
    }

}
