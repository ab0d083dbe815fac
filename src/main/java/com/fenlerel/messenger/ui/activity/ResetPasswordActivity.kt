/*
 * Final step of a password reset: the verification code and account arrive as intent extras, and
 * the user enters the new password twice. onClickSure compares the two entries and calls
 * resetPassword. The view model's resetCallback then closes the loading dialog and, on "ok",
 * closes any ForgetPasswordActivity and this screen.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ResetPasswordBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.viewmodel.AccountViewModel2
import com.fenlerel.messenger.viewmodel.MessageListener
import org.jetbrains.anko.toast
import java.lang.ref.WeakReference

class ResetPasswordActivity:BaseActivity<ResetPasswordBinding,AccountViewModel2>() {
    override fun getLayoutId(): Int = R.layout.activity_reset_password
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.reset_pwd)
        binding?.activity=this
        binding?.viewModel=AccountViewModel2(WeakReference(this),processorMain)
        mViewModel=binding?.viewModel

        mViewModel?.code?.set(intent.getStringExtra("code"))
        mViewModel?.account?.set(intent.getStringExtra("account"))
        mViewModel?.arrayEditText?.add(WeakReference(binding?.confirmPasswordEdit!!))
        mViewModel?.arrayEditText?.add(WeakReference(binding?.newPasswordEdit!!))
        // A null result only closes the dialog; any string other than "ok" shows the failure
        // toast.
        mViewModel?.resetCallback=object :MessageListener<String>{
            override fun onMessagesReady(result: String?, count: Int) {
                runOnUiThread {
                    loadView.dismissDialog()
                    when(result){
                        null->{}
                        "ok"->{
                            toast(R.string.success)
                            ActivityStack.apply {
                                finishActivitiesOf(ForgetPasswordActivity::class.java)
                                finishActivity(this@ResetPasswordActivity)
                            }
                        }
                        else->toast(R.string.fail)
                    }
                }
            }
        }
    }
    fun onClickSure(v: View){
        // The !! makes this throw if either password value is null.
        val newPwd=mViewModel?.newPwd?.get()!!
        val confirmPwd=mViewModel?.confirmPwd?.get()!!
        // A mismatch marks the new-password field and sends nothing. The loading dialog is shown
        // only when a request goes out, and the callback dismisses it.
        if(newPwd!=confirmPwd){
            binding?.newPasswordEdit?.error=getString(R.string.pwd_no_match)
        }else {
            loadView.showDialog()
            mViewModel?.resetPassword(mViewModel?.account?.get()!!,mViewModel?.code?.get()!!,mViewModel?.newPwd?.get()!!)
        }
    }
}
