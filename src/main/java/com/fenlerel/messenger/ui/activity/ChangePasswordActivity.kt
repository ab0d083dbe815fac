/*
 * Screen that changes the account password through an AccountViewModel2 bound into the layout.
 * onCreate must run first: it creates the view model, registers the account, old-password and
 * new-password fields with it, and installs a status listener. onClickUpdatePwd then starts the
 * request. On success the listener dismisses the loading dialog and finishes the screen; on
 * failure it only dismisses the dialog.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ChangePasswordBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.viewmodel.AccountViewModel2
import java.lang.ref.WeakReference

class ChangePasswordActivity : BaseActivity<ChangePasswordBinding, AccountViewModel2>() {

    override fun getLayoutId(): Int = R.layout.activity_change_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.change_pwd)

        binding?.activity = this
        binding?.viewModel = AccountViewModel2(WeakReference(this), processorMain)

        setViewModel(binding?.viewModel)

        // The fields are added to arrayEditText8 in this order: account, old password, new
        // password.
        viewModel?.arrayEditText8?.add(WeakReference(binding?.accountEdit!!))
        viewModel?.arrayEditText8?.add(WeakReference(binding?.oldPasswordEdit!!))
        viewModel?.arrayEditText8?.add(WeakReference(binding?.newPasswordEdit!!))

        viewModel?.setStatusListener(object : AccountViewModel2.StatusListener {
            override fun onSuccess(responseCode: Int, responseMsg: String?) {
                runOnUiThread {
                    loadDialog.dismissDialog()
                    ActivityStack.finishActivity(this@ChangePasswordActivity)
                }
            }

            override fun onFailure(responseCode: Int, responseMsg: String?) {
                runOnUiThread {
                    loadDialog.dismissDialog()
                }
            }
        })
    }

    fun onClickUpdatePwd(v: View) {
        val model = viewModel
        val newPwd = model?.newPwd?.get()
        val confirmPwd = model?.confirmPwd?.get()

        // Two null values count as equal here, so a model with neither field set still reaches
        // changePassword; only a real mismatch shows the toast.
        if (newPwd != confirmPwd) {
            val toast = Toast.makeText(this, R.string.pwd_no_match, Toast.LENGTH_SHORT)
            toast.show()
        } else {
            loadDialog.showDialog()
            viewModel?.changePassword()
        }
    }
}
