/*
 * Carries one red packet's details as a Serializable data class of mostly nullable strings, plus a
 * Selectable flag kept outside the generated members.
 */
package com.fenlerel.messenger.model

import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

/**
 * Only redPacketState defaults to an empty string instead of null, so readers of it need no null
 * check.
 */
data class RedPacket(
    var redPacketType: String? = null,
    var amount: Int = 0,
    var appendMsg: String? = null,
    var date: String? = null,
    var accountId: String? = null,
    var account: String? = null,
    var nickName: String? = null,
    var redDetail: String? = null,
    var redTotalAmount: String? = null,
    var receiveType: String? = null ,
    var count: String? = null ,
    var redPacketFlag: String? = null ,
    var takeMember: String? = null ,
    var redPacketState: String = "" ,
    var perfect: Int? = null
) : Selectable ,Serializable{
    /**
     * As in RechargeCoin, it is excluded from equals, hashCode and copy, so a copied packet starts
     * unselected.
     */
    @JvmField var isSelected: Boolean = false
    override fun setSelected(selected: Boolean) { isSelected = selected }
    override fun isSelected() = isSelected
}
