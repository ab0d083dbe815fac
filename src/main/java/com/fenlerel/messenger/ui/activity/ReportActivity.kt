/*
 * Monthly report screen: it titles itself with the current month and asks ReferViewModel for this
 * month's referral and family-invite data.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ReportBinding
import com.fenlerel.messenger.viewmodel.ReferViewModel
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReportActivity:BaseActivity<ReportBinding,ReferViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_report
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity=this
        binding?.viewModel=ReferViewModel(WeakReference(this),processorMain)
        mViewModel=binding?.viewModel

        val date=Date(System.currentTimeMillis())
        val yearMonth=SimpleDateFormat("MM/yyyy",Locale.getDefault()).format(date)
        titleView.text="${getString(R.string.current_report)} : $yearMonth"

        // The "MM/yyyy" string splits into a two-item list, month then year, which is passed to
        // both requests; the title shows the same string.
        mViewModel?.sendReferral(yearMonth.split("/"))
        mViewModel?.sendFamilyInvite(yearMonth.split("/"))
    }
}
