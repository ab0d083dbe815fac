/*
 * Checks an emailed verification code for the address passed in the "email" extra. onClickSure
 * shows a loading dialog and sends the address and typed code to the view model. The status
 * listener answers on the UI thread, dismisses the dialog and maps result codes to toasts, closing
 * the screen after a 2224 success. The resend button calls unbindEmail and starts a sixty-second
 * countdown published through countDown3, and the remaining buttons leave for other email screens.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.VerifyEmailBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.viewmodel.AccountViewModel2
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class VerifyEmailActivity : BaseActivity<VerifyEmailBinding, AccountViewModel2>() {

    /**
     * Created on first use, it runs for 60 seconds with one tick each second.
     */
    private val countDownTimer by lazy { MyCountDownTimer(60000, 1000) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.email)
        binding?.activity = this
        binding?.viewModel = AccountViewModel2(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        viewModel?.email2?.set(intent.getStringExtra("email"))
        // The !! throws if the code input binding is missing, and the view model holds the field
        // only through a weak reference.
        viewModel?.arrayEditText8?.add(WeakReference(binding?.codeInput!!))
        viewModel?.setStatusListener(object : AccountViewModel2.StatusListener {
            override fun onSuccess(code: Int, message: String?) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    when (code) {
                        2224 -> {
                            Toast.makeText(this@VerifyEmailActivity, R.string.success, Toast.LENGTH_SHORT).show()
                            ActivityStack.finishActivity(this@VerifyEmailActivity)
                        }
                        // 2225 shows success but keeps this screen open.
                        2225 -> {
                            Toast.makeText(this@VerifyEmailActivity, R.string.success, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    when (code) {
                        // Nothing is shown when the failure carries no message.
                        2224 -> message?.let {
                            Toast.makeText(this@VerifyEmailActivity, message, Toast.LENGTH_SHORT).show()
                        }
                        2225 -> {
                            Toast.makeText(this@VerifyEmailActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verify_email
    }

    fun onClickSure(v: View) {
        loadView2.showDialog()
        // Either !! throws if the view model, its address or its code is null, for example when
        // the "email" extra was absent.
        viewModel?.verifyEmailCode(viewModel?.email2?.get()!!, viewModel?.code3?.get()!!)
    }


    fun onClickReconfirmed(v: View) {
        viewModel?.unbindEmail()
        countDownTimer.start()
    }

    fun onClickChangeEmail(v: View) {
        // This handler closes the screen before opening the bind screen, while onClickNoCode below
        // does the same in the opposite order.
        ActivityStack.finishActivity(this)
        startActivity<BindEmailActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickNoCode(v: View) {
        startActivity<NoCodeEmailActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        ActivityStack.finishActivity(this)
    }

    inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // This gives whole seconds left, rounded down: 59400 ms gives 59.
            viewModel?.countDown3?.set((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            // Zero marks the countdown as over.
            viewModel?.countDown3?.set(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops ticks from reaching the view model once the screen is gone, and reading the
        // lazy property here creates the timer if it was never started.
        countDownTimer.cancel()
    }

}
