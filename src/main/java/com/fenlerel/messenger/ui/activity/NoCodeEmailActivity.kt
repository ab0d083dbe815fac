/*
 * Drives an email screen through AccountViewModel2. It calls logout on the view model at creation
 * and then listens for status replies. On code 2027, a success writes the value into code3. A
 * failure whose text equals the mail_not_connect string opens BindEmailActivity and removes this
 * screen from the activity stack.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ActivityNoCodeEmailBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.viewmodel.AccountViewModel2
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class NoCodeEmailActivity : BaseActivity<ActivityNoCodeEmailBinding, AccountViewModel2>() {
    override fun getLayoutId() = R.layout.activity_no_code_email

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.email)

        binding?.apply {
            setActivity(this@NoCodeEmailActivity)
            viewModel = AccountViewModel2(WeakReference(this@NoCodeEmailActivity), processorMain)
        }
        viewModel = binding?.viewModel

        // Sent before the status listener is set below.
        viewModel?.logout()

        viewModel?.setStatusListener(object : AccountViewModel2.StatusListener {
            override fun onSuccess(code: Int, value: String?) {
                runOnUiThread {
                    // Every success reply dismisses loadView2 first, whatever its code.
                    loadView2.dismissDialog()
                    when(code) {
                        2027 -> {
                            viewModel?.code3?.set(value)
                        }
                    }
                }
            }

            override fun onFailure(code: Int, value: String?) {
                runOnUiThread {
                    // Every failure dismisses the dialog too, so code 2027 is the only case that
                    // does more.
                    loadView2.dismissDialog()

                    when(code) {
                        2027 -> {
                            // Any other failure text, or a null one, leaves the screen open with
                            // only the dialog closed.
                            value?.let {
                                // no mail bound yet: go to the bind screen instead
                                if(it == getString(R.string.mail_not_connect)){
                                    startActivity<BindEmailActivity>()
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                    ActivityStack.finishActivity(this@NoCodeEmailActivity)
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
