/*
 * Backs a login screen: observable account, password and avatar fields feed data binding, and a
 * login click either prompts for a missing value or passes the credentials to the SocketManager.
 * Command results and operation failures come back as numeric codes and are turned into tips or
 * callbacks on a LoginListener. Every callback goes through the nullable listener, so nothing is
 * reported until setLoginListener has been called. The companion's binding adapters keep the
 * accountValid and passwordValid flags current as the user types, enable the submit button only
 * when both hold, and forward avatar clicks as user selections.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.model.User
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

class LoginViewModel(val weakReference: WeakReference<Context>, private val processorMain: SocketManager) : BaseViewModel() {
    private var listener: LoginListener? = null
    var accountValid: Boolean = false
    var passwordValid: Boolean = false
    val isArrowDown: ObservableField<Boolean> by lazy { ObservableField<Boolean>(false) }
    val isShowArrow: ObservableField<Boolean> by lazy { ObservableField<Boolean>(false) }
    /**
     * The context is read from the weak reference only on first access, and the non-null assertion
     * throws if it has already been cleared by then.
     */
    private val commandHandler: CommandHandler by lazy { CommandHandler(processorMain, weakReference.get()!!) }
    val avatarUrl: ObservableField<String> by lazy { ObservableField<String>(AppHelper.getAvatarUrl(AppConfig2.lastLoginResult)) }
    val account: ObservableField<String> by lazy { ObservableField<String>("") }
    val password: ObservableField<String> by lazy { ObservableField<String>("") }
    /**
     * These getters return the same ObservableField instances, so binding to either name observes
     * and edits the same value.
     */
    val account3 get() = account
    val password2 get() = password
    val avatarUrl2 get() = avatarUrl


    init {
        EventDispatcher.addDataObserver(this)
    }

    /**
     * The result is typed Any because the branches yield either a Toast or the result of
     * setCredentials. The account is checked first, so when both fields are blank only the account
     * prompt appears.
     */
    fun onLoginClick(v: View): Any =
        when {
            account.get().isNullOrBlank() -> Toast.makeText(v.context, R.string.enter_account, Toast.LENGTH_SHORT).apply { show() }
            password.get().isNullOrBlank() -> Toast.makeText(v.context, R.string.enter_pwd, Toast.LENGTH_SHORT).apply { show() }
            else -> {
                // onSuccess fires as soon as local checks pass, before any server reply arrives.
                listener?.onSuccess()
                // Only the account is lowercased; the password is sent as typed.
                processorMain.setCredentials(account.get()!!.toLowerCase(), password.get())
            }

        }

    fun setLoginListener(listener: LoginListener) {
        this.listener = listener
    }


    /**
     * For code 1000 only the string "failure" produces a tip; "ok" and any other value are
     * ignored.
     */
    override fun onCommandResult(i: Int, o: Any?) {
        println(" lgoin commandResult any $o")
        when (i) {
            1000 -> if (o != null) {
                val status = o.toString()
                when (status) {
                    // Successful login needs no handling here
                    "ok" -> {
                    }
                    "failure" -> listener?.showTip(weakReference.get()?.getString(R.string.acc_or_pwd_no_correct_tips)!!)
                }
            }
            1005 -> listener?.showTip(weakReference.get()?.getString(R.string.need_update_latest)!!)
            2316 -> {
                // The payload's string form is parsed as the integer error code.
                listener?.onErrorCode(o.toString().toInt())
            }
        }
    }

    override fun onOperationFailure(flag: Int, any: Any?) {
        println(" operationFailure tag $flag any $any")
        when (flag) {
            // Flags 1000 and 1006 share handling: "denied" means wrong credentials, any other
            // non-null payload gets the generic failure tip, and a null payload shows nothing.
            1000, 1006 -> if (any != null) {
                when {
                    any.toString() == "denied" -> listener?.showTip(weakReference.get()?.getString(R.string.acc_or_pwd_no_correct_tips)!!)
                    else -> listener?.showTip(weakReference.get()?.getString(R.string.login_fail)!!)
                }
            }

            1005 -> listener?.showTip(weakReference.get()?.getString(R.string.need_update_latest)!!)
        }
    }

    override fun onStreamData(flag: Int, streamDataBean: RecordStreamDataBean) {

    }

    interface LoginListener {
        fun onSuccess()
        fun showTip(msg: String)
        fun onUserClicked(user: User)
        fun onErrorCode(errorCode: Int)
    }

    companion object BindingAdapters {

        /**
         * The type argument selects the flag to maintain: 0 for accountValid, anything else for
         * passwordValid.
         */
        @JvmStatic
        @BindingAdapter("maxTextLength", "minTextLength", "conditionView", "viewModel", "type")
        fun bindTextWatcher(et: EditText, maxTextLength: Int, minTextLength: Int, conditionView: Button, viewModel: LoginViewModel, type: Int) {
            var lastText: CharSequence? = null
            var selectionStart: Int = 0
            var selectionEnd: Int = 0
            et.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    lastText = s
                }

                override fun afterTextChanged(s: Editable?) {
                    selectionStart = et.selectionStart
                    selectionEnd = et.selectionEnd
                    val drawable = if (s.isNullOrBlank()) {
                        null
                    } else {
                        ContextCompat.getDrawable(et.context, R.drawable.ic_delete_selector)
                    }
                    // When the field is blank and no icon is shown, both sides are null and the
                    // method returns here, before the length and validity steps below run.
                    when (et.compoundDrawables[2]) {
                        drawable -> return
                    }
                    drawable?.let {
                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    }
                    et.setCompoundDrawables(null, null, drawable, null)
                    // Drop the last typed character when the text exceeds the maximum length
                    when {
                        lastText!!.length > maxTextLength -> {
                            // This removes the character just before the cursor, together with any
                            // selected range. The flag set in this branch is recomputed by the
                            // next block.
                            s?.delete(selectionStart - 1, selectionEnd)
                            val selectionEnd = selectionEnd
                            et.text = s
                            et.setSelection(selectionEnd)
                            if (type == 0) viewModel.accountValid = true else viewModel.passwordValid = true
                        }
                    }
                    when {
                        // Validity is the length check against minTextLength; with a minimum of 6,
                        // "abcde" gives false and "abcdef" gives true.
                        s == null || s.isBlank() -> if (type == 0) viewModel.accountValid = false else viewModel.passwordValid = false
                        else -> if (type == 0) viewModel.accountValid = s.length >= minTextLength else viewModel.passwordValid = s.length >= minTextLength
                    }
                    // Each field's watcher updates only its own flag but reads both, so the button
                    // turns on only after both fields have passed.
                    conditionView.isEnabled = viewModel.accountValid && viewModel.passwordValid
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
            // Tapping the trailing delete icon clears the field
            et.setOnTouchListener(View.OnTouchListener { view, event ->
                val drawable = et.compoundDrawables[2] ?: return@OnTouchListener false
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        when {
                            // A touch is treated as hitting the icon when it lands right of width
                            // minus right padding minus icon width; with width 600, padding 20 and
                            // a 48-pixel icon, x must exceed 532.
                            event.x > et.width - et.paddingRight - drawable.intrinsicWidth -> {
                                et.text = null
                                et.setCompoundDrawables(null, null, null, null)
                            }
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch, for example to place
                // the cursor.
                false
            })
        }

        /**
         * The listener is read on each click, so a listener set after binding is still reached.
         */
        @JvmStatic
        @BindingAdapter("data", "viewModel")
        fun bindUserClick(iv: ImageView, data: User, viewMode: LoginViewModel) {
            iv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewMode.listener?.onUserClicked(data)
                }
            })
        }
    }

}
