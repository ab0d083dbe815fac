/*
 * Shows the current CP screen by binding a ReferViewModel and starting its next-level, post-info
 * and monthly-info requests once, at creation.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.CpBindingBase
import com.fenlerel.messenger.viewmodel.ReferViewModel
import java.lang.ref.WeakReference

class CPActivity : BaseActivity<CpBindingBase, ReferViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.current_cp)
        binding?.setActivity(this)
        binding?.viewModel = ReferViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        // viewModel must be assigned before these calls, because each one goes through it.
        viewModel?.requestNextLevel()
        viewModel?.requestPostInfo()
        viewModel?.requestMonthlyInfo()
    }

    override fun getLayoutId(): Int = R.layout.activity_cp
}
