/*
 * Handles a forgotten login password in two steps: the user first asks for a code for an account,
 * then moves on with account and code to ResetPasswordActivity. onClickCode shows the loading
 * dialog and calls the view model's login with the account. The reply comes back through
 * loginCallback, which closes the dialog and shows a toast chosen by the result for code 1002.
 * onClickNext does not check the code here and only forwards both values.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ForgetPasswordActivityBinding
import com.fenlerel.messenger.viewmodel.AccountViewModel2
import com.fenlerel.messenger.viewmodel.MessageListener
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class ForgetPasswordActivity : BaseActivity<ForgetPasswordActivityBinding, AccountViewModel2>() {

    override fun getLayoutId() = R.layout.activity_forget_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.forget_pwd)
        binding?.activity = this
        binding?.viewModel = AccountViewModel2(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        // The view model gets weak references to both inputs, and the !! calls require the binding
        // and both views to exist.
        viewModel?.editTexts?.add(WeakReference(binding?.accountEditText!!))
        viewModel?.editTexts?.add(WeakReference(binding?.codeEditText!!))
        viewModel?.loginCallback = object : MessageListener<String?> {
            override fun onMessagesReady(result: String?, code: Int) {
                // Closing the dialog and showing toasts run on the main thread, whatever thread
                // calls the callback.
                runOnUiThread {
                    loadDialog.dismissDialog()
                    when (code) {
                        // Other codes show nothing, but the dialog is still closed.
                        1002 -> {
                            when (result) {
                                "ok" -> {
                                    Toast.makeText(this@ForgetPasswordActivity, R.string.success, Toast.LENGTH_SHORT).show()
                                }
                                "denied" -> {
                                    Toast.makeText(this@ForgetPasswordActivity, R.string.no_set_or_valid_email, Toast.LENGTH_SHORT).show()
                                }
                                "notverify" -> {
                                    Toast.makeText(this@ForgetPasswordActivity, R.string.no_set_or_valid_email, Toast.LENGTH_SHORT).show()
                                }
                                else -> if (result != null) {
                                    Toast.makeText(this@ForgetPasswordActivity, result, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun onClickCode(v:View){
        loadDialog.showDialog()
        // Lets the user close the loading dialog by touching outside it.
        loadDialog.setCanceledOnTouchOutside(true)
        // The !! means the account field must hold a value before the code is requested.
        viewModel?.login(viewModel?.account?.get()!!)
    }

    fun onClickNext(v:View){
        var account =viewModel?.account?.get()!!
        val code =viewModel?.code?.get()!!
        // Passes account and code as extras under the keys "account" and "code".
        startActivity<ResetPasswordActivity>("account" to account,"code" to code)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
}
