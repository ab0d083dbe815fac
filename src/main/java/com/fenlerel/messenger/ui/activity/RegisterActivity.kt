/*
 * Registration screen: it hands the account and password fields to a LoginViewModel2 and receives
 * that model's login callbacks. It also turns the service-terms and privacy-policy phrases in the
 * agreement checkbox text into links, each opening PrivacyOrServiceActivity with the phrase as its
 * "title" extra. onLoginStart shows the loading dialog, and onLoginSuccess or onLoginError
 * dismisses it; success moves on to MainActivity and closes this screen along with any
 * LoginActivity.
 */
package com.fenlerel.messenger.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ActivityRegisterBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.viewmodel.LoginViewModel2
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import java.lang.ref.WeakReference
import java.util.regex.Pattern

class RegisterActivity:BaseActivity<ActivityRegisterBinding,LoginViewModel2>(),LoginViewModel2.LoginListener {
    override fun getLayoutId(): Int = R.layout.activity_register
    /**
     * 可点击的链接文字：点击时打开指定页面，并设置文字颜色、去掉下划线
     */
    private class ActivityLinkSpan (activity: AppCompatActivity, private val intent: Intent):ClickableSpan() {
        /**
         * Held weakly because the span lives on in the checkbox text; if the activity is gone,
         * taps do nothing and the default link style is kept.
         */
        private val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)
        override fun onClick(widget: View) {
            val activityOnClick: AppCompatActivity? = activityRef.get()

            activityOnClick?.apply {
                startActivity(intent)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // The base call applies the standard link colour and underline first, and the lines
            // below then replace the colour with the primary colour and drop the underline and
            // background.
            super.updateDrawState(ds)
            val activityUpdate:AppCompatActivity? = activityRef.get()
            activityUpdate?.apply {
                ds.color = ContextCompat.getColor(this,R.color.colorPrimary)
                ds.isUnderlineText=false
                ds.bgColor=Color.TRANSPARENT
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.register)
        binding?.activity=this
        binding?.viewModel=LoginViewModel2(WeakReference(this),processorMain)
        mViewModel=binding?.viewModel
        mViewModel?.apply {
            // Makes this screen the receiver of the start, success and error callbacks.
            loginListener=this@RegisterActivity
            // Both fields are passed as weak references; the !! makes this line throw if the
            // binding or either field is null.
            arrayEditText9?.add(WeakReference(binding?.accountEdit!!))
            arrayEditText9?.add(WeakReference(binding?.passwordEdit!!))
        }

        val clauses=arrayOf(getString(R.string.term_of_service),getString(R.string.privacy_policy))
        val text=getString(R.string.register_clause)
        val spannable=SpannableString(text)
        for(str in clauses){
            // The clause text is compiled as a regex pattern, and every occurrence found in the
            // agreement sentence gets its own link span.
            val matcher=Pattern.compile(str).matcher(spannable)
            while (matcher.find()){
                val start=matcher.start()
                val end=matcher.end()

                // The title is the clause being matched, so each link opens the page for its own
                // phrase.
                val title:String=if(str==getString(R.string.term_of_service)) {
                    getString(R.string.term_of_service)
                }else{
                    getString(R.string.privacy_policy)
                }
                val intent= Intent(this,PrivacyOrServiceActivity::class.java).apply {
                    putExtra("title",title)
                }

                spannable.setSpan(ActivityLinkSpan(this,intent),start,end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        binding?.agreeCheckBox?.apply {
            setText(spannable)
            // Without LinkMovementMethod the spans are drawn but taps on them never reach onClick.
            movementMethod=LinkMovementMethod.getInstance()
        }
    }

    override fun onLoginStart() {
        loadView.showDialog()
    }

    override fun onLoginSuccess() {
        loadView.dismissDialog()
        startActivity<MainActivity>()
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out)
        // Closes any LoginActivity instances through ActivityStack and then this screen.
        ActivityStack.apply {
            finishActivitiesOf(LoginActivity::class.java)
            finishActivity(this@RegisterActivity)
        }
    }

    override fun onLoginError(result: String) {
        runOnUiThread {
            // Result strings map to messages: "exist" and "cooldown" get their own toast, and
            // anything else gets the generic failure toast.
            when(result){
                "exist" -> toast(R.string.exist)
                "cooldown" -> toast(R.string.frequent_operation)
                else -> toast(R.string.fail)
            }
        }
        loadView.dismissDialog()
    }
}
