/*
 * Shows counts for the signed-in account and opens related screens on click. onCreate builds a
 * ReferViewModel, shows a loading dialog, sets a listener and only then sends three requests.
 * Replies reach the listener with a code in what, move to the UI thread and are written into
 * referCount2 or familyCount2. A good reply is also cached in preferences for the account and
 * code. A failure word clears the field and sends at most one retry, tracked by referRetried and
 * familyRetried. Each click handler starts another activity with the same slide-in animation.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.MyIcueBinding
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.ReferViewModel
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class MyICUEActivity : BaseActivity<MyIcueBinding, ReferViewModel>() {
    override fun getLayoutId() = R.layout.activity_my_icue

    /**
     * Set by the first failure reply for code 2052 and cleared by a good one, so a run of failures
     * sends only one extra requestReferCount.
     */
    private var referRetried = false
    /**
     * Same rule as referRetried, for code 2053 and requestFamilyCount.
     */
    private var familyRetried = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.my_icue)

        binding?.apply {
            setActivity(this@MyICUEActivity)
            viewModel = ReferViewModel(WeakReference(this@MyICUEActivity), processorMain)
        }
        viewModel = binding?.viewModel

        loadView2.setCanceledOnTouchOutside(true)
        // The first reply of either code dismisses this dialog, and a tap outside also closes it.
        loadView2.showDialog()

        // All five views go through the same call with AppConfig2.pinCode, so a change to that
        // rule affects them all together.
        AppHelper.applyAccountVisibility(AppConfig2.pinCode,binding?.lastRefreshText)
        AppHelper.applyAccountVisibility(AppConfig2.pinCode,binding?.referCountLabel)
        AppHelper.applyAccountVisibility(AppConfig2.pinCode,binding?.familyCountText)
        AppHelper.applyAccountVisibility(AppConfig2.pinCode,binding?.payPwdText)
        AppHelper.applyAccountVisibility(AppConfig2.pinCode,binding?.reportLabel)

        viewModel?.listener = object : MessageListener<String> {
            // The payload comes in data and its kind in what. Any code other than 2052 or 2053 is
            // ignored. A null data for those codes only dismisses the dialog and leaves the field
            // and retry flag as they were.
            override fun onMessagesReady(data: String?, what: Int) {
                runOnUiThread {
                    when(what) {
                        2052 -> {
                            loadView2.dismissDialog()
                            data?.let {
                                // server-side failure: clear the value and ask again once
                                if(data == "timeout" || data == "failure" || data == "shutdown" || data == "dberror") {
                                    viewModel?.referCount2?.set("")
                                    if(!referRetried) {
                                        referRetried = true
                                        viewModel?.requestReferCount()
                                    }
                                } else {
                                    // Both codes write this one time, so it marks the latest good
                                    // reply of either.
                                    PreferenceStore.putPreference(this@MyICUEActivity, "REFRESH_TIME", System.currentTimeMillis())
                                    // The key joins the encoded lastLoginResult, an underscore and
                                    // the code, e.g. <encoded>_2052, so each account and code
                                    // keeps its own cached value.
                                    PreferenceStore.putPreference(this@MyICUEActivity, Security.encode(AppConfig2.lastLoginResult)+"_"+what, data)
                                    viewModel?.referCount2?.set(data)
                                    // Cleared so that a later failure may again send one retry.
                                    referRetried = false
                                }
                            }
                        }
                        2053 -> {
                            loadView2.dismissDialog()
                            data?.let {
                                // Same failure words as 2052. Each failure reply clears the count;
                                // only the first failure in a row sends one more request.
                                if(data == "timeout" || data == "failure" || data == "shutdown" || data == "dberror") {
                                    viewModel?.familyCount2?.set("")
                                    if(!familyRetried) {
                                        familyRetried = true
                                        viewModel?.requestFamilyCount()
                                    }
                                } else {
                                    PreferenceStore.putPreference(this@MyICUEActivity, "REFRESH_TIME", System.currentTimeMillis())
                                    PreferenceStore.putPreference(this@MyICUEActivity, Security.encode(AppConfig2.lastLoginResult)+"_"+what, data)
                                    viewModel?.familyCount2?.set(data)
                                    familyRetried = false
                                }
                            }
                        }
                    }
                }
            }
        }
        // Asked once the listener is set, so that a quick reply finds it.
        viewModel?.requestReferCount()
        viewModel?.requestFamilyCount()
        viewModel?.requestSetRefer()
    }

    fun onClickReport(v: View) {
        startActivity<ReportActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickCP(v: View) {
        startActivity<CPActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickPaymentPwd(v: View) {
        // The flag is stored per account under the encoded lastLoginResult plus
        // _needinitpaymentpassword. It reads false when never set, which leads to
        // ResetPaymentActivity; only a stored true leads to PaymentPwdActivity.
        val b = PreferenceStore.getPreference(this, Security.encode(AppConfig2.lastLoginResult)+"_"+"needinitpaymentpassword", false) as Boolean
        if(b) {
            startActivity<PaymentPwdActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        } else {
            startActivity<ResetPaymentActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
    }

    fun onClickRefer(v: View) {
        // Search opens only for a set referAccount that is non-numeric and not the submit-success
        // text. Otherwise the click does nothing.
        viewModel?.referAccount?.get()?.let {
            if(!AppHelper.isNumeric(it)){
                if(it != getString(R.string.saepeg_submit_success)){
                    startActivity<SearchActivity>("account" to it)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            }
        }
    }
}
