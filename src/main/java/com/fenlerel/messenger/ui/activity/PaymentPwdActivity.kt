/*
 * Collects and checks a new payment password, then hands it to the view model for submission.
 * onSetPassword validates the three inputs in order before showing the loading dialog. The payment
 * listener set in onCreate closes that dialog and, on success, returns RESULT_OK and closes this
 * screen together with any NoticeActivity. An email that is blank or masked with "*" makes
 * textView4 visible, and onClickBindEmail opens the email-binding screen.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ActivityPaymentPwdBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class PaymentPwdActivity : BaseActivity<ActivityPaymentPwdBinding,PaymentPasswordViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_pwd
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.payment_pwd)
        binding?.activity = this



        binding?.viewModel = PaymentPasswordViewModel(WeakReference(this), processor)
        setViewModel(binding?.viewModel)
        val email =  ChatDataHelper.getSelfContact().email
        // A null, blank or "*"-containing email shows textView4; any other email leaves it as the
        // layout set it.
        if (email.isNullOrBlank() || email.contains("*")) binding?.textView4?.visibility = View.VISIBLE
        viewModel?.setPaymentListener(object : PaymentPasswordViewModel.PaymentListener{
            override fun onFailure(result: String) {
                runOnUiThread {
                    loadView.dismissDialog()
                    // Only the exact reply "notmatch" gets the password-error message; every other
                    // failure text gets the generic one.
                    if (result == "notmatch"){
                        val toast = Toast.makeText(this@PaymentPwdActivity,R.string.login_pwd_error, Toast.LENGTH_SHORT)
                        toast.show()
                    }else{
                        val toast = Toast.makeText(this@PaymentPwdActivity,R.string.fail, Toast.LENGTH_SHORT)
                        toast.show()
                    }

                }
            }
            override fun onSuccess(result: Int) {
                runOnUiThread {
                    loadView.dismissDialog()
                    // The incoming intent goes back unchanged as the result data.
                    setResult(Activity.RESULT_OK,intent)
                    ActivityStack.finishActivity(this@PaymentPwdActivity)
                    // Every open NoticeActivity is closed too, not only this screen.
                    ActivityStack.finishActivitiesOf(NoticeActivity::class.java)
                }
            }
        })
    }

    fun onSetPassword(v: View){
        // The string templates turn a null text into "null", which is not empty, so only a field
        // with empty text is flagged here.
        if ("${binding?.inputTwo?.text}".isEmpty()){
            binding?.inputTwo?.error = getString(R.string.not_empty)
        }else if ("${binding?.inputThree?.text}".isEmpty()){
            binding?.inputThree?.error = getString(R.string.not_empty)

        }else if ("${binding?.passwordInput?.text}".isEmpty()){
            binding?.passwordInput?.error = getString(R.string.not_empty)
        }else if ("${binding?.inputThree?.text}" != "${binding?.passwordInput?.text}"){
            binding?.passwordInput?.error = getString(R.string.pwd_no_match)
        }else{
            loadView.showDialog()
            viewModel?.submitSetPassword()
        }
    }
    fun onClickBindEmail(v: View){
        startActivity<BindEmailActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
}
