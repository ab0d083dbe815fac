/*
 * Carries one recharge record as a Serializable, data-binding observable; its constructor fields
 * drive equality and copy, while the Selectable flag below sits outside them.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

/**
 * 充值中心佣金
 */
data class RechargeCoin(
var id: Long = 0 ,//记录唯一 id
var order: String? = null ,//订单号
var type: String? = null ,//充值方式
var amount : String? = null ,//"金额",
var bankName: String? = null ,// "银行名称",
var bankAccountName: String? = null ,// "银行开户名",
var remark: String? = null ,// "备注",
var time : String? = null ,//充值时间
var state : Int = 0 //订单状态
) : BaseObservable(), Selectable ,Serializable {
    /**
     * This is a body property, so two records that differ only here compare equal, and copy()
     * resets it to false.
     */
    @JvmField var isSelected: Boolean = false
    override fun setSelected(selected: Boolean) { isSelected = selected }
    override fun isSelected() = isSelected
}
