/*
 * Account and profile settings screen logic. Each public request method records what it asked for
 * in a private slot (pendingValue, memoName, accountId, method) and sends a numbered command
 * through commandHandler. The reply comes back later through onCommandResult, onStreamData or
 * onCommandError, keyed by the same number. Success replies write the recorded value into the self
 * contact (mine) or self setting (mySetting), persist it through a DAO and report to the
 * StatusListener, or to the login and reset callbacks for 1002 and 1003. Each slot holds one
 * request's value at a time, so a later call replaces it before an earlier reply is handled.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.dao.SettingDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.SettingDto
import com.fenlerel.messenger.model.User
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.MessengerCommands as MessageSender
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

/**
 * Holds the Context only weakly, so every getString call here yields null once it has been
 * collected, and each !! on weakReference.get() throws at that point.
 */
class AccountViewModel2(
    val weakReference: WeakReference<Context>,
    private val processorMain: SocketManager
) : BaseViewModel() {
    /**
     * Receives results for the settings, profile, contact and e-mail commands; while it is null
     * those results are dropped silently.
     */
    private var listener: StatusListener? = null
    interface StatusListener {
        fun onSuccess(type: Int, response: String?)
        fun onFailure(type: Int, error: String?)
    }
    /**
     * Value sent with the most recent single-value setter; the success branch reads it to decide
     * what to store, mapping exactly "yes" to 1 and anything else, including null, to 0 for the
     * toggles.
     */
    private var pendingValue: String? = null
    /**
     * memoName and accountId are filled by setMemoName and updateContactStatus and read back when
     * their replies arrive; accountId is stored in plain form and encrypted only for the DAO
     * lookup.
     */
    private var memoName: String? = null
    private var accountId: String? = null
    private var method: String? = null
    /**
     * Exposed as a plain field for Java callers; setLoginCallback writes the same field, and it
     * only receives replies to command 1002.
     */
    @JvmField var loginCallback: MessageListener<in String>? = null
    @JvmField var resetCallback: MessageListener<in String>? = null
    /**
     * Built on the first command rather than at construction, so the Context must still be alive
     * at that first call or the !! throws.
     */
    private val commandHandler: MessageSender by lazy { MessageSender(processorMain, weakReference.get()!!) }
    val countDown: ObservableField<Int> by lazy { ObservableField(0) }
    val email: ObservableField<String> by lazy { ObservableField("") }
    val code: ObservableField<String> by lazy { ObservableField("") }
    /**
     * The aliases here and below return the same ObservableField instances, so a binding through
     * either name sees the same value.
     */
    val code3 get() = code
    val countDown3 get() = countDown
    val email2 get() = email
    val account: ObservableField<String> by lazy { ObservableField("") }
    /**
     * Seeded once from mySetting at first access; the 2080 reply updates mySetting.isNeedVerify
     * but does not set this field.
     */
    val isNeedVerify: ObservableField<Int> by lazy { ObservableField(mySetting.isNeedVerify) }
    /**
     * The stored account id is encrypted, so it is decrypted before building the avatar address.
     */
    val avatarUrl: ObservableField<String> by lazy { ObservableField(AppHelper.getAvatarUrl(Security.Encryptor.decrypt(mine.accountId))) }
    val avatarUrl3 get() = avatarUrl
    /**
     * Holds the edit texts only weakly, so entries can turn null after their views are released.
     */
    val arrayEditText: MutableList<WeakReference<EditText>> by lazy { ArrayList<WeakReference<EditText>>() }
    val arrayEditText8 get() = arrayEditText
    val editTexts get() = arrayEditText
    val oldPwd by lazy { ObservableField("") }
    val newPwd by lazy { ObservableField("") }
    val confirmPwd by lazy { ObservableField("") }
    /**
     * Maps the stored gender 0 to female, 1 to male and anything else to neutral, the same mapping
     * the 2091 reply handler writes back; the label is null if the Context is gone.
     */
    val gender: ObservableField<String> by lazy { ObservableField(when(mine.gender){0-> weakReference.get()?.getString(R.string.female);1-> weakReference.get()?.getString(R.string.male);else-> weakReference.get()?.getString(
        R.string.neutral)}.also { println(" mine.gender ${mine.gender}"); }) }

    private val contactDao: ContactDao by lazy { ContactDao() }
    private val settingDao: SettingDao by lazy { SettingDao() }
    /**
     * Fetched once and then mutated in place by the reply handlers before each contactDao.update,
     * so mine and the database stay in step.
     */
    val mine: ContactDto by lazy {
        ChatDataHelper.instance.selfContact
    }
    val mine3 get() = mine
    val mySetting: SettingDto by lazy { ChatDataHelper.instance.selfSetting }

    /**
     * Registers this view model with EventDispatcher when it is constructed.
     */
    init {
        EventDispatcher.register(this)
    }

    /**
     * Sends command 2080; only the exact string "yes" turns verification on when the reply
     * arrives.
     */
    fun setAutoValue(isAuto: String) {
        pendingValue = isAuto
        commandHandler.onCommand(2080, isAuto)
    }

    /**
     * Its reply is handled in onStreamData or onCommandError, never in onCommandResult, and it
     * does not touch pendingValue.
     */
    fun sendFile(fileName: String) {
        commandHandler.dispatchListCommand(2084, listOf(fileName))
    }

    fun setSearchable(isOpen: String) {
        pendingValue = isOpen
        commandHandler.onCommand(2086, isOpen)
    }
    /**
     * Logs the current setting before the request; the reply also mirrors the flag into
     * preferences.
     */
    fun setAllowView(isOpen: String) {
        Logger.debug(AppConfig2.hostTag,"settingDto : ${mySetting}")
        pendingValue = isOpen
        commandHandler.onCommand(2321, isOpen)
    }

    fun setShareAvatar(isOpen: String) {
        pendingValue = isOpen
        commandHandler.onCommand(2085, isOpen)
    }

    fun setNickname2(value: String) {
        pendingValue = value
        commandHandler.onCommand(2088, value)
    }

    fun setSignature2(value: String) {
        pendingValue = value
        commandHandler.onCommand(2089, value)
    }

    fun setGender2(value: String) {
        pendingValue = value
        commandHandler.onCommand(2091, value)
    }

    fun setBirthday2(value: String) {
        pendingValue = value
        commandHandler.onCommand(2090, value)
    }

    /**
     * Both fields start as "", so the !! only throws if something sets them to null. The 2095
     * reply reads newPwd again, so it must not change until that reply arrives.
     */
    fun changePassword() {
        val ss = arrayOf<String>(oldPwd.get()!!, newPwd.get()!!)
        commandHandler.onCommand(2095, ss[0], ss[1])
    }

    /**
     * Starts e-mail binding (2223); verifyEmailCode sends 2224 and unbindEmail sends 2225.
     */
    fun requestEmailBind(email: String, pwd: String) {
        commandHandler.onCommand(2223, email, pwd)
    }

    /**
     * On success the handler stores the email field, not this argument, so callers must put the
     * same address into email first.
     */
    fun verifyEmailCode(email: String, code: String) {
        commandHandler.onCommand(2224, email, code)
    }

    fun unbindEmail() {
        commandHandler.onCommand(2225, "")
    }

    fun logout() {
        commandHandler.onCommand(2027, "")
    }

    /**
     * The reply goes to loginCallback, either raw on success or as a localized message on failure.
     */
    fun login(account: String) {
        Logger.debug(AppConfig2.hostTag,"commandHandler : ${commandHandler}")
        commandHandler.onCommand(1002, account)
    }

    fun resetPassword(account: String, code: String, newPwd: String) {
        commandHandler.onCommand(1003, account, code, newPwd)
    }

    /**
     * Also sets accountId, which updateContactStatus shares, so the two requests must not overlap.
     */
    fun setMemoName(accountId: String, memoName: String) {
        this.memoName = memoName
        this.accountId = accountId
        commandHandler.onCommand(2092, accountId, memoName)
    }

    fun updateContactStatus(accountId: String, method: String) {
        this.accountId = accountId
        this.method = method
        // The method name is sent before the account id, the reverse of the parameter order.
        commandHandler.onCommand(9330, method, accountId)
    }

    fun setStatusListener(listener: StatusListener) {
        this.listener = listener
    }

    fun setLoginCallback(listener: MessageListener<in String>) {
        this.loginCallback = listener
    }

    fun setResetCallback(listener: MessageListener<in String>) {
        this.resetCallback = listener
    }
    /**
     * Persists mine, refreshes bindings through notifyChange, then reports success; used for the
     * profile replies 2088 to 2091.
     */
    private fun notifyContactUpdated(commandId: Int, message: String) {
        contactDao.update(mine)
        notifyChange()
        listener?.onSuccess(commandId, message)
    }
    private fun notifySettingUpdated(commandId: Int, message: String) {
        settingDao.update(mySetting)
        notifyChange()
        listener?.onSuccess(commandId, message)
    }
    /**
     * A reply counts as success only when its text equals "ok", ignoring case; a null reply
     * becomes "null" and takes the failure branch.
     */
    override fun onCommandResult(commandId: Int, data: Any?) {
        println(" PerInfoVM any " + data)
        val success = data.toString().toLowerCase() == "ok"

        if (success){

            when (commandId) {
                // contact verification setting
                2080 -> {
                    mySetting.isNeedVerify =
                        if (pendingValue == "yes") 1 else 0
                    // Unlike the other toggles, this case persists and reports without calling
                    // notifyChange.
                    settingDao.update(mySetting)
                    listener?.onSuccess(commandId, data.toString())
                }

                // searchable setting
                2086 -> {
                    mySetting.searchAble =
                        if (pendingValue == "yes") 1 else 0
                    notifySettingUpdated(commandId, data.toString())
                }

                // allow-view setting, also kept in preferences
                2321 -> {
                    mySetting.isAllowView =
                        if (pendingValue == "yes") 1 else 0
                    // The preference key is the encrypted account id followed by "_allowView", and
                    // it stores the same 1 or 0 written to mySetting.
                    PreferenceStore.instance.putPreference(weakReference.get()!!,mine.accountId+"_allowView",mySetting.isAllowView)
                    notifySettingUpdated(commandId, data.toString())
                }
                // share-avatar setting
                2085 -> {
                    mySetting.shareAvatar =
                        if (pendingValue == "yes") 1 else 0
                    notifySettingUpdated(commandId, data.toString())
                }

                // nickname
                2088 -> {
                    // Event 10002 is dispatched after the contact is saved and the listener has
                    // been told.
                    mine.nickname = pendingValue
                    notifyContactUpdated(commandId, data.toString())
                    EventDispatcher.dispatch(EventDispatcher.typeMessage, 10002, "ok")
                }

                // signature
                2089 -> {
                    mine.signature = pendingValue
                    notifyContactUpdated(commandId, data.toString())
                    EventDispatcher.dispatch(EventDispatcher.typeMessage, 10003, "ok")
                }

                // birthday
                2090 -> {
                    mine.birthday = pendingValue
                    notifyContactUpdated(commandId, data.toString())
                }

                // gender
                2091 -> {
                    println(" updateValue "+pendingValue)
                    // "male" stores 1 and "female" stores 0; any other value, null included,
                    // stores 2 (neutral), and the bound label changes with it.
                    when (pendingValue) {
                        "male" -> {
                            mine.gender = 1
                            gender.set(weakReference.get()?.getString(R.string.male))
                        }
                        "female" -> {
                            mine.gender = 0
                            gender.set(weakReference.get()?.getString(R.string.female))
                        }
                        else -> {
                            mine.gender = 2
                            gender.set(weakReference.get()?.getString(R.string.neutral))
                        }
                    }
                    notifyContactUpdated(commandId, data.toString())
                }

                // memo name of a contact, also renames the private conversation
                2092 -> {
                    // Contacts are looked up by the encrypted id. Inside apply, accountId is the
                    // contact's own (encrypted) id, which is also the conversation id of type 1.
                    val contact = accountId?.let { contactDao.queryById(Security.Encryptor.encrypt(it)) }
                    // If accountId is null or no contact matches, nothing is stored or renamed,
                    // yet the listener below still reports success.
                    contact?.apply {
                        memoName = this@AccountViewModel2.memoName
                        contactDao.update(this)

                        val conversationDao = ConversationHistoryDao()
                        val conversation = conversationDao.queryBuilder()
                            ?.where()
                            ?.eq("conversationId", accountId)
                            ?.and()
                            ?.eq("type", 1)
                            ?.queryForFirst()

                        conversation?.apply {
                            // Inside both apply blocks memoName alone would name the receiver's
                            // field, so the view model's value is reached through the qualified
                            // this.
                            title = this@AccountViewModel2.memoName!!
                            conversationDao.update(this)
                            EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
                        }
                        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10004, "ok")
                    }
                    // Outside apply, memoName is the view model's recorded name, passed on as the
                    // response text.
                    listener?.onSuccess(commandId, memoName)
                }

                // contact status: delete, block, reset or hide
                9330 -> {
                    // The contact lookup works as in 2092. An unrecognised method changes nothing,
                    // but the listener and event 10002 still fire.
                    val contact = accountId?.let { contactDao.queryById(Security.Encryptor.encrypt(it)) }
                    contact?.apply {
                        when (method) {
                            "delete" -> ChatDataHelper.instance.deleteContact(accountId)
                            "block" -> {
                                // Categories written: block sets 0, reset sets 1, hide sets 3.
                                category = 0
                                contactDao.update(this)
                            }
                            "reset" -> {
                                category = 1
                                contactDao.update(this)
                            }
                            "hide" -> {
                                category = 3
                                contactDao.update(this)
                            }
                        }
                    }
                    listener?.onSuccess(commandId, data.toString())
                    EventDispatcher.dispatch(EventDispatcher.typeMessage, 10002, "ok")
                }

                2223 ->listener?.onSuccess(commandId, data.toString())

                2224 -> {
                    mine.email = email.get()
                    contactDao.update(mine)
                    listener?.onSuccess(commandId, data.toString())

                }

                2225 -> listener?.onSuccess(commandId, data.toString())

                // password change: store the new password in the first saved account
                2095 -> {
                    // An empty new password skips this case entirely, and the listener is not
                    // called.
                    if (newPwd.get()!!.isNotEmpty()) {
                        // Copies the saved account list so its first entry can be replaced;
                        // removeAt(0) throws if the list is empty.
                        val userList = ArrayList<User>().apply {
                            addAll(PreferenceStore.instance.getList(weakReference.get()!!, "AccountList", User::class))
                        }
                        // The first entry is taken out, given the encrypted new password and put
                        // back at index 0. For [A, B] the result is [A with the new password, B],
                        // and the socket then reconnects with the plain password.
                        userList.removeAt(0).apply {
                            password = Security.Encryptor.encrypt(newPwd.get()!!)
                            userList.add(0, this)
                            PreferenceStore.instance.putList(weakReference.get()!!, "AccountList", userList)
                            processorMain.connect(newPwd.get())
                            listener?.onSuccess(commandId, data.toString())
                        }
                    }
                }

                // Both callbacks receive the raw reply text and the command number on success.
                1002 -> loginCallback?.onMessagesReady(data.toString(), commandId)

                1003 -> resetCallback?.onMessagesReady(data.toString(), commandId)
            }
        }else{
            when (commandId) {
                1002 -> {
                    // A null reply sends nothing. "invalidcode" maps to the invalid-code text,
                    // "notset", "denied" and "notverify" share one message, and anything else
                    // becomes the generic failure text.
                    data?.let {
                        loginCallback?.onMessagesReady(
                            when (it.toString().toLowerCase()) {
                                "invalidcode" -> weakReference.get()?.getString(R.string.invalid_code)
                                "notset","denied","notverify" -> weakReference.get()?.getString(R.string.no_set_or_valid_email)
                                else -> weakReference.get()?.getString(R.string.fail)
                            }, commandId
                        )
                    }
                }
                // A failed reset always sends the fixed text "failure", whatever the server
                // replied.
                1003 -> resetCallback?.onMessagesReady("failure", commandId)

                2223,
                2224,
                2225 -> {
                    // Known reply words are mapped to localized messages and unknown ones to the
                    // generic failure text; a null reply sends nothing.
                    data?.let {
                        listener?.onFailure(commandId, when (it.toString().toLowerCase()) {
                            "needpassword" -> weakReference.get()?.getString(R.string.login_pwd_error)
                            "frequent" -> weakReference.get()?.getString(R.string.frequent_operation)
                            "set" -> weakReference.get()?.getString(R.string.have_set)
                            "duplicate" -> weakReference.get()?.getString(R.string.email_has_use)
                            else -> weakReference.get()?.getString(R.string.fail)
                        })
                    }
                }

                // a numeric reply means the e-mail was removed
                2027 -> {
                    // Command 2027 never matches "ok", so every reply to it lands here. A
                    // digits-only reply such as "123" clears the stored e-mail and reports
                    // success. A null reply becomes "null", which is not digits, and data?.let
                    // then skips the failure report.
                    if (TextUtils.isDigitsOnly(data.toString())) {
                        mine.email = null
                        contactDao.update(mine)
                        listener?.onSuccess(commandId, data.toString())
                    }else{
                        data?.let {
                            listener?.onFailure(commandId, when (it.toString().toLowerCase()) {
                                "needpassword" -> weakReference.get()?.getString(R.string.login_pwd_error)
                                "frequent" -> weakReference.get()?.getString(R.string.frequent_operation)
                                "set" -> weakReference.get()?.getString(R.string.have_set)
                                "duplicate" -> weakReference.get()?.getString(R.string.email_has_use)
                                "not_set" ->weakReference.get()?.getString(R.string.mail_not_connect)
                                else -> weakReference.get()?.getString(R.string.fail)
                            })
                        }
                    }
                }

                // These commands pass the raw reply text to the listener rather than a localized
                // message.
                2080,
                2095,
                2321,
                9330,
                2085,
                2086,
                2088,
                2089,
                2090,
                2091,
                2092 -> {
                    listener?.onFailure(commandId, data.toString())
                }
            }

        }
    }

    /**
     * Only 2084 is handled here; it reports success with a null response and does not read the
     * stream bean.
     */
    override fun onStreamData(commandId: Int, streamDataBean: RecordStreamDataBean) {
        when (commandId) {
            2084 -> listener?.onSuccess(commandId, null)
        }
    }

    /**
     * Called apart from onCommandResult. 1002 gets the localized failure text, 1003 the fixed
     * "failure", and 2223 a localized failure instead of the raw data passed to the others.
     */
    override fun onCommandError(commandId: Int, data: Any?) {

        when (commandId) {
            1002 -> loginCallback?.onMessagesReady(weakReference.get()?.getString(R.string.fail), commandId)
            1003 -> resetCallback?.onMessagesReady("failure", commandId)
            2080,
            2084,
            2321,
            2090,
            9330,
            2225,
            2224,
            2089,
            2088,
            2091,
            2092,
            2095,
            2086,
            2085 -> listener?.onFailure(commandId, data.toString())
            2223 -> listener?.onFailure(commandId, weakReference.get()?.getString(R.string.fail))
        }
    }
    companion object {
        @BindingAdapter("showEmail")
        @JvmStatic
        fun bindShowEmail(tv: TextView, s: String?) {
            // The "not set" text is written first, so a reused view bound to a null or blank
            // address does not keep an older one.
            tv.text = tv.context.getString(R.string.not_set)
            if (s != null && !s.isBlank()) {
                // a "*" marks an address that is not confirmed yet
                if (s.contains("*")){
                    tv.text =  s.replace("*","")+"("+tv.context.getString(R.string.wait_confirm)+")"
                }else{
                    tv.text = s+"("+tv.context.getString(R.string.verified)+")"
                }
           }
        }
    }
}
