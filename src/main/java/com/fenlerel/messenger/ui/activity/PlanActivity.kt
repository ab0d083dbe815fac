/*
 * Shows the VIP plan list. onCreate binds this activity and a new AccountViewModel to the layout,
 * registers PlanAdapter for VipPlan items in a MultiTypeAdapter, and fills that adapter from
 * getVipPlans. It then scrolls the outer scroll view back to the top.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ActivityPlanBinding
import com.fenlerel.messenger.model.VipPlan
import com.fenlerel.messenger.ui.adapter.PlanAdapter
import com.fenlerel.messenger.viewmodel.AccountViewModel
import me.drakeet.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference

class PlanActivity : BaseActivity<ActivityPlanBinding, AccountViewModel>() {

    override fun getLayoutId() = R.layout.activity_plan
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.icue_app_plan)
        binding?.activity = this
        binding?.viewModel = AccountViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        val adapter = MultiTypeAdapter()
        adapter.register(VipPlan::class.java, PlanAdapter())
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is off so the list moves with the enclosing scrollView instead of
        // scrolling on its own.
        binding?.recyclerView?.isNestedScrollingEnabled = false
        // The !! throws if the binding or its viewModel is null, so this must come after the
        // viewModel is assigned above.
        adapter.items = binding?.viewModel?.getVipPlans()!!
        adapter.notifyDataSetChanged()

        // The 200 ms delay lets the list lay out before the scroll resets to the top.
        binding?.scrollView?.postDelayed({
            binding?.scrollView?.scrollTo(0, 0)
        }, 200)
    }
}
