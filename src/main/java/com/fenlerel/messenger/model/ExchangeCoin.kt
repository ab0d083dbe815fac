/*
 * Holds one exchange record (its order, amount, bank, payee and status fields) as a serializable
 * data class. It extends BaseObservable so layouts can bind the marked fields, and list code can
 * toggle a selection flag through the Selectable methods.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class ExchangeCoin(
    var id: Long = 0,
    var order:String? = null,
    var type: String? = null,
    @field:Bindable
    var amount: String? = null,
    @field:Bindable
    var bankName: String? = null,
    @field:Bindable
    var bankAccount: String? = null,
    @field:Bindable
    var bankAccountName: String? = null,
    @field:Bindable
    var swift: String? = null,
    var time:String? = null,
    var state: Int = 0,
    var checkState: Int = 0,
    @field:Bindable
    var bankCountry:String? = null,
    @field:Bindable
    var usd: Float? = null,
    @field:Bindable
    var phone:String? = null,
    @field:Bindable
    var birthday:String? = null,
    @field:Bindable
    var country:String? = null,
    @field:Bindable
    var from:String? = null,
    @field:Bindable
    var address:String? = null
) : BaseObservable(), Selectable, Serializable {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it: two records differing only in selection compare equal, and copy() starts with
     * false.
     */
    private var selected: Boolean = false

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean {
        return selected
    }
}
