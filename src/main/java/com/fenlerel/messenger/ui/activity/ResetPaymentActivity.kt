/*
 * Lets the user set a new payment password. The activity hands its four edit fields to a
 * PaymentPasswordViewModel and submits only when the first and third fields match. The view model
 * reports back through the PaymentListener callbacks, which switch to the UI thread and ignore the
 * result unless this activity is on top of ActivityStack. On success the loading dialog closes and
 * the screen finishes; on failure a toast is shown. A separate button opens ForgetPaymentActivity.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ResetPaymentBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel
import java.lang.ref.WeakReference
import org.jetbrains.anko.startActivity

class ResetPaymentActivity : BaseActivity<ResetPaymentBinding, PaymentPasswordViewModel>(), PaymentPasswordViewModel.PaymentListener {

    override fun getLayoutId(): Int = R.layout.activity_reset_payment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.reset_payment_pwd)
        binding?.activity=this
        binding?.viewModel= PaymentPasswordViewModel(WeakReference(this), processorMain)
        viewModel=binding?.viewModel
        viewModel?.setPaymentListener(this)
        // The !! calls throw if binding is null, so the layout must be inflated before this point;
        // weak references keep the view model from holding the views.
        viewModel?.arrayEditText7?.add(WeakReference(binding?.secondEdit!!))
        viewModel?.arrayEditText7?.add(WeakReference(binding?.fourthEdit!!))
        viewModel?.arrayEditText7?.add(WeakReference(binding?.thirdEdit!!))
        viewModel?.arrayEditText7?.add(WeakReference(binding?.firstEdit!!))
    }

    fun onResetPassword(v: View) {
        val pwd1=binding?.firstEdit?.text.toString()
        val pwd2=binding?.thirdEdit?.text.toString()
        // Only the first and third fields are compared; on a mismatch the error shows on the first
        // field, nothing is sent and no loading dialog opens.
        if(pwd1!=pwd2){
            binding?.firstEdit?.error=getString(R.string.pwd_no_match)
            return
        }
        loadView2.showDialog()
        viewModel?.submitChangePassword()
    }

    override fun onSuccess(code: Int) {
        runOnUiThread(){
            // If another activity is on top, the result is dropped, and the loading dialog is left
            // open.
            if(ActivityStack.instance.topActivityClass!=ResetPaymentActivity::class.java){
                return@runOnUiThread
            }
            loadView2.dismissDialog()
            val toast = Toast.makeText(this,R.string.success,Toast.LENGTH_SHORT)
            toast.show()
            ActivityStack.instance.finishActivity(this@ResetPaymentActivity)
        }
    }

    override fun onFailure(result: String) {
        runOnUiThread(){
            if(ActivityStack.instance.topActivityClass!=ResetPaymentActivity::class.java){
                return@runOnUiThread
            }
            loadView2.dismissDialog()
            // Only the exact string "notmatch" gets the mismatch message; every other failure
            // string gets the generic one.
            if(result=="notmatch"){
                val toast = Toast.makeText(this,R.string.pwd_no_match,Toast.LENGTH_SHORT)
                toast.show()
            }else {
                val toast = Toast.makeText(this,R.string.fail,Toast.LENGTH_SHORT)
                toast.show()
            }

        }
    }

    fun onClickForget(v: View) {
        startActivity<ForgetPaymentActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

}
