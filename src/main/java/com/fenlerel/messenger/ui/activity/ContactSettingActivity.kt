/*
 * Runs the contact settings screen. Tapping the toggle shows a loading dialog and sends "yes" or
 * "no" to the view model through setAutoValue. A status listener closes that dialog on success or
 * failure, and only status 2080 also shows a toast. Two click handlers open BlockOrHideActivity
 * with type 0 or 1. The view model is set before the listeners are attached, because the toggle
 * and status callbacks go through the viewModel field.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ContactSettingBindingBase
import com.fenlerel.messenger.viewmodel.AccountViewModel2
import java.lang.ref.WeakReference
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast

class ContactSettingActivity : BaseActivity<ContactSettingBindingBase, AccountViewModel2>() {

    /**
     * Holds the last value sent: "yes" when the switch is checked after the click, "no" otherwise.
     */
    private var switchValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.contact_settings)
        binding?.activity = this
        // The binding gets a new view model, and the field then reads it back, so the layout and
        // the listeners below share one instance.
        binding?.viewModel = AccountViewModel2(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        binding?.toggleSwitch?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The dialog opened here is closed only by the status listener's onSuccess or
                // onFailure.
                loadView2.showDialog()
                if (binding?.toggleSwitch?.isChecked!!)
                    switchValue = "yes"
                else
                    switchValue = "no"

                switchValue?.let { viewModel?.setAutoValue(it) }
            }
        })


        viewModel?.setStatusListener(object :AccountViewModel2.StatusListener{
            override fun onSuccess(status: Int, msg: String?) {
                // UI changes are posted with runOnUiThread, so they work whichever thread delivers
                // the callback.
                runOnUiThread {
                    loadView2.dismissDialog()
                    if (status == 2080)
                        toast(R.string.success)
                }
            }

            override fun onFailure(status: Int, msg: String?) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    if (status == 2080)
                        toast(R.string.fail)
                }
            }

        })

    }

    fun onClickBlock(v: View) {
        // Type 0 is passed for block and type 1 for hide (onClickHide); both use the same
        // slide-left transition.
        AnkoInternals.internalStartActivity(this, BlockOrHideActivity::class.java, arrayOf("type" to 0))
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out)
    }

    fun onClickHide(v: View) {
        AnkoInternals.internalStartActivity(this, BlockOrHideActivity::class.java, arrayOf("type" to 1))
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_setting
    }

}
