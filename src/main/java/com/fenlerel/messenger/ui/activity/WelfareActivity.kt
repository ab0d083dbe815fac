/*
 * Opens the pension benefits screen, binds its layout to this activity and a new WalletViewModel,
 * then calls requestGpStatus and requestAccountList.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.WelfareBindingBase
import com.fenlerel.messenger.viewmodel.WalletViewModel
import java.lang.ref.WeakReference

class WelfareActivity : BaseActivity<WelfareBindingBase, WalletViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.pension_benefits)
        getBinding()?.setActivity(this)
        getBinding()?.viewModel = WalletViewModel(WeakReference(this), processorMain)
        viewModel = getBinding()?.viewModel
        // Both requests are sent in every onCreate, so a recreated activity fetches them again.
        viewModel?.requestGpStatus()
        viewModel?.requestAccountList()
    }

    override fun getLayoutId() = R.layout.activity_welfare
}
