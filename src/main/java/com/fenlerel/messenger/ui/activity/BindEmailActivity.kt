/*
 * Submits an email address to be bound to the account and moves on to verification. onClickSure
 * checks the format, shows a loading dialog and asks the view model to send the request. The
 * listener registered in onCreate receives the result. On success it updates the stored contact,
 * starts the verification screen and closes this one. On failure it dismisses the dialog and may
 * show a toast. The listener is set in onCreate, so it is in place before any click can send a
 * request.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.BindEmailBinding
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.viewmodel.AccountViewModel2 as PerInfoVM
import java.lang.ref.WeakReference
import org.jetbrains.anko.startActivity

class BindEmailActivity : BaseActivity<BindEmailBinding, PerInfoVM>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_bind_email
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.email)
        binding?.activity = this
        binding?.viewModel = PerInfoVM(WeakReference(this), processorMain)
        mViewModel = binding?.viewModel
        // Both edit texts reach the view model as weak references, so it does not keep the views
        // alive. The !! throws if the binding or either view is missing.
        mViewModel?.arrayEditText8?.add(WeakReference(binding?.emailEdit!!))
        mViewModel?.arrayEditText8?.add(WeakReference(binding?.codeEdit!!))
        mViewModel?.setStatusListener(object : PerInfoVM.StatusListener {
            override fun onSuccess(code: Int, status: String?) {
                // Results are moved onto the UI thread before the code touches the dialog or
                // starts an activity.
                runOnUiThread {
                    loadView2.dismissDialog()
                    mViewModel?.mine3?.email = "*" + mViewModel?.email?.get()
                    val contactDao = ContactDao()
                    contactDao.update(mViewModel?.mine3!!)
                    startActivity<VerifyEmailActivity>("email" to mViewModel?.email?.get()!!.replace(" ",""))
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    ActivityStack.instance.finishActivity(this@BindEmailActivity)
                }
            }

            override fun onFailure(code: Int, status: String?) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    // Only code 2223 with a non-null status shows a toast. Every other failure
                    // just closes the dialog.
                    when (code) {
                        2223 -> if (status != null) {
                            Toast.makeText(this@BindEmailActivity, status, Toast.LENGTH_SHORT).show()
                        }
                        else -> { }
                    }
                }
            }
        })
    }

    fun onClickSure(v: View) {
        // The format check runs on the raw text, spaces included, while the request gets the text
        // with spaces removed. oldPwd must be non-null or the !! throws.
        val email = mViewModel?.email?.get()!!
        if (AppHelper.isValidEmail(email)) {
            loadView2.showDialog()
            mViewModel?.requestEmailBind(email.replace(" ",""), mViewModel?.oldPwd?.get()!!.replace(" ",""))
        } else {
            Toast.makeText(this, R.string.format_error, Toast.LENGTH_SHORT).show()
        }
    }

}
