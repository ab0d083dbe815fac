/*
 * Feedback screen for sending user feedback and opening its history. On create, the binding gets
 * this activity and a new view model that holds the activity only weakly, and the feedback edit
 * text is registered with that view model. Submitting shows a loading dialog and, on a background
 * thread, builds the message, encrypts it and posts it. Back on the UI thread the dialog is
 * dismissed and a result toast is shown. On success the text is saved with a timestamp in the
 * background, then the field is cleared.
 */
package com.fenlerel.messenger.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.FeedbackBinding
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.HttpHelper
import com.fenlerel.messenger.viewmodel.FeedbackViewModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedbackActivity: BaseActivity<FeedbackBinding, FeedbackViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) { //入口

        super.onCreate(savedInstanceState)

        titleView.setText(R.string.feedback)

        binding?.activity = this
        binding?.viewModel =
            FeedbackViewModel(
                WeakReference(this),
                processorMain
            )
        setViewModel(binding?.viewModel)
        // The !! throws if the binding or its content edit text is null.
        mViewModel?.arrayEditText?.let { it.add(WeakReference(binding?.contentEditText!!)) }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    fun onClickRecord(v: View) {

        startActivity(Intent(this, FeedbackRecordActivity::class.java))
        // Slides the record screen in from the right while this one slides out.
        overridePendingTransition(
            R.anim.push_left_in,
            R.anim.push_left_out
        )

    }

    fun onClickSubmit(v: View) {

        loadDialog.showDialog()
        doAsync {
            // The message is the escaped device header, a space, then the escaped feedback text;
            // the !! throws on the background thread if no text is set.
            val content = onLoginStart() + " " + AppHelper.encodeSpecialChars(mViewModel?.feedbackContent?.get()!!)
            val jsonProfileData = Security.encrypt(content, "SECRET_KEY")
            val result = HttpHelper.postData(jsonProfileData, "http://203.0.113.10:7001/misapi/v1/feedback")
            uiThread {
                loadDialog.dismissDialog()
                // A blank server response counts as failure, and the typed text is left in place.
                if (result.isBlank()) {
                    Toast.makeText(this@FeedbackActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@FeedbackActivity, R.string.success, Toast.LENGTH_SHORT).show()
                    // Local time in the pattern year-month-day hour:minute:second.
                    val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(System.currentTimeMillis()))
                    doAsync {
                        mViewModel?.saveMessage(mViewModel?.feedbackContent?.get()!!, time)
                        uiThread {
                            mViewModel?.feedbackContent?.set(null)
                        }
                    }
                }
            }
        }

    }

    /**
     * Joins client info, app version name, device model and "Android" plus the OS release with
     * single spaces, escaping each; the !! throws if package info or its version name is null.
     */
    private fun onLoginStart(): String {

        var str = ""
        str += AppHelper.encodeSpecialChars(AppConfig2.getClientInfo()) + " "
        str += AppHelper.encodeSpecialChars(AppHelper.getPackageInfo(this)?.versionName!!) + " "
        str += AppHelper.encodeSpecialChars(Build.MODEL) + " "
        str += AppHelper.encodeSpecialChars("Android " + Build.VERSION.RELEASE)

        return str

    }

}
