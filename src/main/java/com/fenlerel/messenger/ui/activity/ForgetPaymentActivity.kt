/*
 * Resets a forgotten payment password with a verification code. The account, phone and code inputs
 * are handed to PaymentPasswordViewModel as weak references. onSure shows the loading dialog and
 * calls submitVerifyCode. Every reply goes through paymentListener, which closes the dialog on the
 * main thread and then shows a toast. Code 2059 also finishes the screen through ActivityStack,
 * while 21981 leaves it open.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ForgetPaymentActivityBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel
import java.lang.ref.WeakReference

class ForgetPaymentActivity : BaseActivity<ForgetPaymentActivityBinding, PaymentPasswordViewModel>() {

    override fun getLayoutId() = R.layout.activity_forget_payment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.forget_payment_pwd)
        binding?.activity = this
        binding?.viewModel = PaymentPasswordViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        // Inputs are added in the order code, phone, account.
        viewModel?.editTexts?.add(WeakReference(binding?.codeEditText!!))
        viewModel?.editTexts?.add(WeakReference(binding?.phoneEditText!!))
        viewModel?.editTexts?.add(WeakReference(binding?.accountEditText!!))

        viewModel?.paymentListener = object : PaymentPasswordViewModel.PaymentListener {
            override fun onSuccess(code: Int) {
                runOnUiThread {
                    loadDialog.dismissDialog()
                    when (code) {
                        2059 -> {
                            Toast.makeText(this@ForgetPaymentActivity, R.string.success, Toast.LENGTH_SHORT).show()
                            // The activity is finished through ActivityStack rather than by
                            // calling finish() directly.
                            ActivityStack.instance.finishActivity(this@ForgetPaymentActivity)
                        }
                        // Shows the same success toast as 2059 but keeps the screen open. Other
                        // codes only close the dialog.
                        21981 -> {
                            Toast.makeText(this@ForgetPaymentActivity, R.string.success, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            override fun onFailure(result: String) {
                runOnUiThread {
                    loadDialog.dismissDialog()
                    // "notverified" and "notset" share one message. Results not listed here show
                    // no toast, but the dialog is still closed.
                    when (result) {
                        "notverified" -> {
                            Toast.makeText(this@ForgetPaymentActivity, R.string.no_set_or_valid_email, Toast.LENGTH_SHORT).show()
                        }
                        "invalidcode" -> {
                            Toast.makeText(this@ForgetPaymentActivity, R.string.invalid_code, Toast.LENGTH_SHORT).show()
                        }
                        "notset" -> {
                            Toast.makeText(this@ForgetPaymentActivity, R.string.no_set_or_valid_email, Toast.LENGTH_SHORT).show()
                        }
                        "failure" -> {
                            Toast.makeText(this@ForgetPaymentActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

    }

    fun onSure(v:View){
        loadDialog.showDialog()
        viewModel?.submitVerifyCode()
    }
}
