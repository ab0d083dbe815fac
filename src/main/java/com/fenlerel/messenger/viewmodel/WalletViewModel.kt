/*
 * Sends wallet requests through a command handler, each tagged with a numeric command code, and
 * receives the replies through callbacks, having registered with EventDispatcher in init. Replies
 * arrive three ways: onCommandResult with a plain reply object, onStreamData with list data parsed
 * by icueServiceControl, and onOperationFailure. Each routes by tag either into observable fields
 * bound to the layout or into a per-screen listener. A listener must be set before its matching
 * reply arrives, because unset listeners are skipped by safe calls and the reply is lost. The
 * companion object holds data-binding adapters and a text watcher that turns a typed amount into
 * usd.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.model.ConsumerrebateBean
import com.fenlerel.messenger.model.DailyBonus
import com.fenlerel.messenger.model.ThirdPartBean
import com.fenlerel.messenger.model.TransferBean
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.RecordParser as ICUEServiceControl
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

/**
 * Lazy members dereference weakReference.get() with `!!`, so their first use throws if the context
 * has already been collected.
 */
class WalletViewModel(
    val weakReference: WeakReference<Context>,
    private val processorMain: SocketManager
) : BaseViewModel() {
    /**
     * Built on the first request, so the first request must happen while the context is still
     * reachable.
     */
    private val commandHandler by lazy { CommandHandler(processorMain, weakReference.get()!!) }
    /**
     * Stays "0" until a tag 2054 reply is parsed in onCommandResult.
     */
    val balance by lazy { ObservableField<String>("0") }
    /**
     * Returns the same ObservableField instance as balance, so a set through either name updates
     * both bindings.
     */
    val balance2 get() = balance
    val activeCoins by lazy { ObservableField<String>("0") }
    val account by lazy { ObservableField<String>("") }
    val accountType by lazy { ObservableField<String>("") }
    /**
     * Replaced only by a tag 2289 reply that splits into at least two parts.
     */
    val MP by lazy { ObservableField<List<String>>(arrayListOf()) }
    val GP by lazy { ObservableField<String>("") }
    /**
     * Written by AmountWatcher as the typed amount divided by 100, so "250" gives 2.5.
     */
    val usd by lazy { ObservableField<Float>(0f) }
    val amount by lazy { ObservableField<String>("") }
    /**
     * Built with the context and processorMain.port and used only in onStreamData to parse list
     * replies.
     */
    private val icueServiceControl by lazy { ICUEServiceControl(weakReference.get()!!, processorMain.port) }
    val arrayEditText: MutableList<WeakReference<EditText>> by lazy { arrayListOf<WeakReference<EditText>>() }
    /**
     * Returns the same list instance as arrayEditText, not a copy.
     */
    val arrayEditText3 get() = arrayEditText
    /**
     * Each listener field holds at most one listener, and a later setter call replaces the earlier
     * one; while a field is null, replies for its tag are dropped.
     */
    private var dailyBonusListener: MessageListener<List<DailyBonus>>? = null
    private var consumerRebateListener: MessageListener<List<ConsumerrebateBean>>? = null
    @JvmField var thirdPartListener: MessageListener<List<ThirdPartBean>>? = null
    private var transferListener: MessageListener<List<TransferBean>>? = null
    private var submitListener: MessageListener<String>? = null
    private var contactListener: MessageListener<ContactDto>? = null
    private var passwordListener: MessageListener<String>? = null
    private var paymentResultListener: MessageListener<String>? = null

    init {
        // Registering here means callbacks can arrive from construction onward, before any
        // listener has been set.
        EventDispatcher.addDataObserver(this)
    }

    /**
     * Type is checked before status, so type 1 always reads as processing and type 8 as under
     * review, whatever the status. Otherwise status 1 to 3 map to their texts and any other status
     * reads as meaningless; for example, type 3 with status 2 gives the insufficient-funds text.
     */
    fun describeStatus(v: View, type: Int, status: Int): String {
        val context = v.context
        return if (type == 1) {
            context.getString(R.string.processing)
        } else if (type == 8) {
            context.getString(R.string.under_review)
        } else {
            when (status) {
                1 -> context.getString(R.string.completed)
                2 -> context.getString(R.string.insufficient_funds)
                3 -> context.getString(R.string.insufficient_permissions)
                else -> context.getString(R.string.meaningless)
            }
        }
    }

    /**
     * Only two exact remark strings map to resource texts; any other remark, including an empty
     * one, yields an empty string rather than the remark itself.
     */
    fun describeRemark(v: View, remark: String): String {
        val context = v.context
        return when (remark) {
            "僅轉換ICUE幣" -> context.getString(R.string.change_icue_coins)
            "直接購買股權" -> context.getString(R.string.share_acquisition)
            else -> ""
        }
    }

    /**
     * The reply comes back on tag 2054 and fills balance and activeCoins; onOperationFailure has
     * no 2054 case, so on failure both keep their previous values.
     */
    fun requestBalance() {
        commandHandler.onCommand(2054)
    }


    /**
     * The list itself arrives through onStreamData on tag 2068; a command result of "empty" or
     * "failure" delivers null instead.
     */
    fun requestDailyBonus() {
        commandHandler.onCommand(2068, "")
    }

    /**
     * The page number is sent as a decimal string and defaults to the first page.
     */
    fun requestConsumerRebate(pages: Int = 1) {
        commandHandler.onCommand(2286, pages.toString())
    }


    /**
     * The reply on tag 2289 fills MP.
     */
    fun requestAccountList() {
        commandHandler.onCommand(2289, "")
    }

    /**
     * The reply on tag 2290 fills GP unless it is "failure".
     */
    fun requestGpStatus() {
        commandHandler.onCommand(2290, "")
    }

    fun requestThirdPartBills(pages: Int = 1) {
        commandHandler.onCommand(2263, pages.toString())
    }


    /**
     * Type is sent ahead of the page number, and both are strings.
     */
    fun requestTransfers(type: String, pages: Int = 1) {
        commandHandler.onCommand(2081, type, pages.toString())
    }

    /**
     * The reply on tag 2060 goes to passwordListener unchanged, and a failure delivers null.
     */
    fun submitPassword(paymentPwd: String) {
        commandHandler.onCommand(2060, paymentPwd)
    }

    /**
     * Reply words on tag 2262 are mapped to message texts in onCommandResult.
     */
    fun submitPayment(method: String, amount: String, type: String) {
        commandHandler.onCommand(2262, method, amount, type)
    }

    /**
     * The reply on tag 2055 is forwarded raw with its tag, and a failure sends the literal
     * "failure", so the listener gets the same string form either way.
     */
    fun submitTransfer(account: String, amount: String, paymentToken: String) {
        commandHandler.onCommand(2055, account, amount, paymentToken)
    }

    /**
     * The reply is a comma-separated record that onCommandResult turns into a ContactDto.
     */
    fun requestContact(account: String) {
        commandHandler.onCommand(2058, account)
    }


    fun setDailyBonusListener(listener: MessageListener<List<DailyBonus>>) {
        dailyBonusListener = listener
    }

    fun setConsumerRebateListener(listener: MessageListener<List<ConsumerrebateBean>>) {
        consumerRebateListener = listener
    }

    fun setThirdPartListener(listener: MessageListener<List<ThirdPartBean>>) {
        thirdPartListener = listener
    }

    fun setTransferListener(listener: MessageListener<List<TransferBean>>) {
        transferListener = listener
    }

    fun setSubmitListener(listener: MessageListener<String>) {
        submitListener = listener
    }

    fun setContactListener(listener: MessageListener<ContactDto>) {
        contactListener = listener
    }

    fun setPasswordListener(listener: MessageListener<String>) {
        passwordListener = listener
    }

    fun setPaymentResultListener(listener: MessageListener<String>) {
        paymentResultListener = listener
    }

    /**
     * Every branch ignores a null reply, and tags without a branch are dropped. No method of this
     * class sends tag 2238, the branch that sets accountType.
     */
    override fun onCommandResult(tag: Int, any: Any?) {
        println(" WalletVM  tag $tag  any $any")
        when (tag) {
            2054 -> {
                if (any != null) {
                    // Any of the three status words puts the timeout text in both fields; if the
                    // context is gone, both fields are set to null.
                    when (val s = any.toString()) {
                        "notexist", "shutdown", "failure" -> {
                            balance.set(weakReference.get()?.getString(R.string.timeout))
                            activeCoins.set(weakReference.get()?.getString(R.string.timeout))
                        }
                        else -> {
                            // key/value pairs: "1" is the balance, "2" the active coins
                            val list = s.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            // The loop reads key/value pairs, and the bound of size minus one
                            // drops a trailing key that has no value. For example, "1,500,2,30"
                            // sets balance to "500" and activeCoins to "30", and unknown keys are
                            // skipped.
                            for (i in 0 until list.size - 1 step 2) {
                                if (list[i] == "1")
                                    balance.set(list[i + 1])
                                if (list[i] == "2")
                                    activeCoins.set(list[i + 1])
                            }
                        }
                    }
                }
            }


            // For list tags, a command result only signals empty or failure; any other text is
            // ignored here, because the data comes through onStreamData.
            2068 -> if (any != null) {
                val s = any.toString()
                if (s == "empty" || s == "failure")
                    dailyBonusListener?.onMessagesReady(null)
            }

            2286 -> if (any != null) {
                val s = any.toString()
                if (s == "empty" || s == "failure")
                    consumerRebateListener?.onMessagesReady(null)
            }

            2263 -> if (any != null) {
                val s = any.toString()
                if (s == "empty" || s == "failure")
                    thirdPartListener?.onMessagesReady(null)
            }

            2081 -> if (any != null) {
                val s = any.toString()
                if (s == "empty" || s == "failure")
                    transferListener?.onMessagesReady(null)
            }


            2289 -> {
                if (any != null) {
                    val s = any.toString()
                    if (s != "failure") {
                        // Only the first two underscore parts are kept, so "a_b_c" gives [a, b]; a
                        // reply with no underscore leaves MP unchanged.
                        val nickname = any.toString().split("_")
                        if (nickname.size > 1)
                            MP.set(arrayListOf(nickname[0], nickname[1]))
                    }
                }
            }
            2290 -> {
                if (any != null) {
                    val s = any.toString()
                    if (s != "failure")
                        // GP receives the whole reply text.
                        GP.set(any.toString())
                }
            }
            2262 -> {
                if (any != null) {
                    // Any word not listed, including an empty reply, gives the listener null.
                    // "invalid_account" is shown with the insufficient-permissions text.
                    when (val s = any.toString()) {
                        "ok" -> submitListener?.onMessagesReady(weakReference.get()?.getString(R.string.saepeg_submit_success))
                        "invalid_account" -> submitListener?.onMessagesReady(weakReference.get()?.getString(R.string.insufficient_permissions))
                        "limitedaccount" -> submitListener?.onMessagesReady(weakReference.get()?.getString(R.string.restricted_account))
                        "insufficient" -> submitListener?.onMessagesReady(weakReference.get()?.getString(R.string.insufficient_funds))
                        else -> submitListener?.onMessagesReady(null)
                    }
                }
            }
            2058 -> {
                if (any != null) {
                    // Lowercasing applies only to the failure check, so "FAILURE" also counts as
                    // failure. The split uses the original text: the first three parts fill the
                    // first three fields, and the fourth must parse as an Int, or the call throws.
                    val s = any.toString().toLowerCase()
                    if (s != "failure") {
                        val s = any.toString().split(",")
                        contactListener?.onMessagesReady(ContactDto(s[0], s[1], s[2], null, null, null,
                            null, 0, 0, 0, null, s[3].toInt(),
                            0, 0, 0, 0))
                    } else {
                        contactListener?.onMessagesReady(null)
                    }
                }
            }
            2060 -> {
                if (any != null)
                    passwordListener?.onMessagesReady(any.toString())
            }

            2055 -> {
                if (any != null)
                    // The tag is passed along as a second argument.
                    paymentResultListener?.onMessagesReady(any.toString(), tag)
            }

            2238 -> {
                if (any != null)
                    accountType.set(any.toString())
            }

        }

    }

    /**
     * Each list tag's parsed result goes to its own listener, and other tags are ignored.
     */
    override fun onStreamData(tag: Int, streamDataBean: RecordStreamDataBean) {
        when (tag) {
            2068 -> dailyBonusListener?.onMessagesReady(icueServiceControl.parseDailyBonuses(streamDataBean))
            2286 -> consumerRebateListener?.onMessagesReady(icueServiceControl.parseConsumerRebates(streamDataBean))
            2263 -> thirdPartListener?.onMessagesReady(icueServiceControl.parseThirdPartTransfers(streamDataBean))
            2081 -> transferListener?.onMessagesReady(icueServiceControl.parseTransferBeans(streamDataBean))
        }

    }


    /**
     * List, submit and password listeners get null, and the payment listener gets "failure". Tags
     * 2054, 2289, 2290 and 2058 have no case, so their fields and listeners get nothing.
     */
    override fun onOperationFailure(tag: Int, any: Any?) {
        when (tag) {
            2068 -> dailyBonusListener?.onMessagesReady(null)
            2286 -> consumerRebateListener?.onMessagesReady(null)
            2263 -> thirdPartListener?.onMessagesReady(null)
            2081 -> transferListener?.onMessagesReady(null)
            2262 -> submitListener?.onMessagesReady(null)
            2055 -> paymentResultListener?.onMessagesReady("failure")
            2060 -> passwordListener?.onMessagesReady(null)

        }

    }


    companion object {

        /**
         * Each binding pass adds another watcher to the EditText, and earlier ones stay attached.
         */
        @BindingAdapter("editTextWatcher")
        @JvmStatic
        fun bindEditTextWatcher(e: EditText, viewModel: WalletViewModel) {
            e.addTextChangedListener(AmountWatcher(e, viewModel))
        }

        /**
         * Views are only ever made visible here, never hidden, so their starting visibility comes
         * from the layout. A level of 3 or more shows both views.
         */
        @BindingAdapter("paypalView", "setAccountType")
        @JvmStatic
        fun bindPaypalView(tv: TextView, tvPaypal: TextView, accountType: String) {
            if (ChatDataHelper.selfContact.level >= 3) {
                tvPaypal.visibility = View.VISIBLE
                tv.visibility = View.VISIBLE
            }

            // For a comma list, a business type shows both views and an agent type shows only tv,
            // so "icuebbaagent,x" shows tv alone. A single value must match exactly.
            if (accountType.contains(",")) {
                val types = accountType.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (AppHelper.arrayContains(types, "icuebbabusiness") || AppHelper.arrayContains(types, "icuemallbusiness")) {
                    tvPaypal.visibility = View.VISIBLE
                    tv.visibility = View.VISIBLE
                }
                if (AppHelper.arrayContains(types, "icuebbaagent") || AppHelper.arrayContains(types, "icuemallagent")) {
                    tv.visibility = View.VISIBLE
                }
            } else {
                when (accountType) {
                    "icuebbaagent", "icuemallagent" -> tv.visibility = View.VISIBLE
                    "icuemallbusiness", "icuebbabusiness" -> {
                        tvPaypal.visibility = View.VISIBLE
                        tv.visibility = View.VISIBLE
                    }
                }
            }

        }

        @BindingAdapter("totalAmount")
        @JvmStatic
        fun bindTotalAmount(tv: TextView, data: DailyBonus) {

            // Every part must be non-null and numeric, or this throws; when all six are "-1" the
            // total is -6.
            val total = data.personal!!.toInt() +
                    data.adGroup!!.toInt() +
                    data.adPromotion!!.toInt() +
                    data.consumerPromotion!!.toInt() +
                    data.consumerGroup!!.toInt() +
                    data.recommend!!.toInt()

            // The settlement text appears here only when all six parts are "-1".
            if (total < 0 && listOf(data.personal, data.adGroup, data.adPromotion, data.consumerPromotion, data.consumerGroup, data.recommend).all { it == "-1" })
                tv.text = tv.context.getString(R.string.settlement)
            else {
                // "-1" marks a part that is not settled yet and counts as zero
                val personal = if (data.personal == "-1") 0 else data.personal!!.toInt()
                val adGroup = if (data.adGroup == "-1") 0 else data.adGroup!!.toInt()
                val adPromotion = if (data.adPromotion == "-1") 0 else data.adPromotion!!.toInt()
                val consumerPromotion = if (data.consumerPromotion == "-1") 0 else data.consumerPromotion!!.toInt()
                val consumerGroup = if (data.consumerGroup == "-1") 0 else data.consumerGroup!!.toInt()
                val recommend = if (data.recommend == "-1") 0 else data.recommend!!.toInt()

                // The sum here counts "-1" parts as zero, and the text shown below is that same
                // sum.
                val settled = personal + adGroup + adPromotion + consumerPromotion + consumerGroup + recommend
                // A negative sum at this point means some part was a real negative number, not
                // "-1".
                if (settled < 0)
                    tv.text = tv.context.getString(R.string.settlement)
                else tv.text = AppHelper.formatThousands(settled.toString())
            }
        }

        @BindingAdapter("mpStatus")
        @JvmStatic
        fun bindMpStatus(tv: TextView, s: String?): Unit? {
            if (s == null)
                return null
            when (s) {
                "1" -> tv.text = tv.context.getString(R.string.accumulating)
                "2" -> tv.text = tv.context.getString(R.string.collecting)
                else -> tv.text = "None"
            }
            return Unit
        }

        /**
         * Holds strong references to the EditText and the view model.
         */
        class AmountWatcher(private val e: EditText, private val viewModel: WalletViewModel) : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Empty or whitespace-only text resets usd to 0.
                if (s == null || s.isBlank())
                    viewModel.usd.set(0f)
                else {
                    // A leading zero clears the field, for example "05", and the clearing fires
                    // afterTextChanged again with empty text, which sets usd to 0. Text that does
                    // not parse as a float makes toFloat throw.
                    if (s[0] == '0')
                        e.setText("")
                    else
                        viewModel.usd.set(s.toString().toFloat() / 100)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
    }
}
