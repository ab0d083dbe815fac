/*
 * Binds VipPlan entries into item_plan rows. It sets each plan as the binding's vipPlan variable
 * before the base adapter's convert runs; no view model is attached to these rows.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.VipPlanBindingBase
import com.fenlerel.messenger.model.VipPlan

class PlanAdapter : BaseItemAdapter<VipPlan, BaseViewHolder<out VipPlanBindingBase>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_plan

    override protected fun convert(holder: BaseViewHolder<out VipPlanBindingBase>, item: VipPlan) {
        val dataBinding = holder.binding
        dataBinding.vipPlan = item
        super.convert(holder, item)
    }

}
