/*
 * Drives a login screen. It checks the bound User's account and password and the service checkbox
 * flag, then sends command 1001 through MessengerCommands on the given SocketManager. On
 * construction it registers itself with EventDispatcher, and its onCommandResult and
 * onCommandFailure overrides turn 1001 outcomes into LoginListener callbacks. A result whose text
 * is "ok" stores the encrypted account, password and port under "AccountList"; any other text, and
 * any failure, goes to onLoginError. The companion supplies binding adapters for a
 * password-visibility toggle and for a checkbox that gates the login button.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.text.InputType
import android.text.Selection
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.model.User
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.MessengerCommands
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.PreferenceStore
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference

class LoginViewModel2(private val weakReference: WeakReference<Context>, private val processorMain: SocketManager) : BaseViewModel() {
    @JvmField var loginListener: LoginListener? = null
    val arrayEditText: MutableList<WeakReference<EditText>> by lazy { ArrayList<WeakReference<EditText>>() }
    val arrayEditText9 get() = arrayEditText
    val user: User = User()
    /**
     * Read by bindCheckStatus; the login button is enabled only while both flags are true.
     */
    private var accountValid: Boolean = false
    private var passwordValid: Boolean = false

    init {
        EventDispatcher.addDataObserver(this)
    }

    interface LoginListener {
        fun onLoginStart()
        fun onLoginError(msg: String)
        fun onLoginSuccess()
    }

    companion object BindingAdapters {

        // Toggles the password field between visible and hidden text
        @BindingAdapter("visiblePwd")
        @JvmStatic
        fun bindVisiblePwd(v: ImageView, et: EditText) {
            v.setOnClickListener {
                // The test is exact equality with the visible-password flags, so any other input
                // type, such as TEXT plus VARIATION_PASSWORD, takes this branch and the text
                // becomes visible on click.
                if (et.inputType != (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    et.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    // Puts the caret back at the end of the text after the input type changes.
                    Selection.setSelection(et.text, et.text.length)
                    v.setImageResource(R.drawable.ic_visible_eye)
                } else {
                    et.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    Selection.setSelection(et.text, et.text.length)
                    v.setImageResource(R.drawable.ic_invisible_eye)
                }
            }
        }

        @BindingAdapter("checkStatus", "conditionView")
        @JvmStatic
        fun bindCheckStatus(cb: CheckBox, viewModel: LoginViewModel2, btn: Button) {
            // The button state is recomputed only when the checkbox changes, not when the validity
            // flags change.
            cb.setOnCheckedChangeListener { buttonView, isChecked ->
                btn.isEnabled = isChecked && viewModel.accountValid && viewModel.passwordValid
            }
        }
    }

    fun login(v: View) {
        // Both fields must be non-null and hold at least one non-whitespace character; otherwise
        // only the hint toast is shown.
        if (user.account != null && user.account!!.isNotBlank() && (user.password != null && user.password!!.isNotBlank())) {
            if (user.isCheckService) {
                loginListener?.onLoginStart()
                // Throws if the context has been cleared, while the toast branches skip silently.
                val commands = MessengerCommands(processorMain, weakReference.get()!!)
                // The account is written under "register" with a synchronous commit before the
                // command is sent, whatever the login outcome.
                weakReference.get()!!.getSharedPreferences(AppConfig.otherPrefix, Context.MODE_PRIVATE).edit().run {
                    putString("register", user.account)
                    commit()
                }
                // Sends command 1001 with the account and the password as its arguments.
                commands.onCommand(1001, user.account!!, user.password!!)
            } else {
                weakReference.get()?.let {
                    val toast = Toast.makeText(it, R.string.not_check_policy_and_service, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }


        } else {
            weakReference.get()?.let {
                val toast = Toast.makeText(it, R.string.enter_acc_or_pwd_limit_hint, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    fun setLoginListener(listener: LoginListener) {
        this.loginListener = listener
    }


    // 1001: login command
    override fun onCommandResult(commandId: Int, obj: Any?) {
        Logger.log(AppConfig.hostTag, "commandResult : " + commandId)

        if (commandId == 1001) {
            Logger.log(AppConfig.hostTag, "commandResult any: " + obj)
            // A null result becomes the text "null" here, so it reaches onLoginError.
            when (obj.toString()) {
                "ok" -> {
                    loginListener?.onLoginSuccess()
                    // Account, password and socket port are each encrypted before storage.
                    val account = Security.encrypt(user.account!!)
                    val pwd = Security.encrypt(user.password!!)
                    val port = Security.encrypt(processorMain.port.toString())

                    // The list holds only the account that just logged in.
                    val accountList = arrayListOf<User>()
                    accountList.add(0, User(account, pwd, port))
                    PreferenceStore.putList(weakReference.get()!!, "AccountList", accountList)
                }
                else -> {
                    loginListener?.onLoginError(obj.toString())
                }
            }
        }

    }

    /**
     * Stream data is not used for login.
     */
    override fun onStreamData(commandId: Int, streamDataBean: RecordStreamDataBean) {
    }

    override fun onCommandFailure(command: Int, obj: Any?) {
        // Only failures of the login command are reported.
        if (command == 1001) {
            loginListener?.onLoginError(obj.toString())
        }
    }
}
