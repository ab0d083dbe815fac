/*
 * Holds the payment-password form, sends the set, change, verify and status commands with its
 * values, and turns each string reply into a PaymentListener call. The ObservableFields are filled
 * through data binding before a submit method runs. Registering with EventDispatcher in init
 * routes replies for tags 2059, 21981, 2061 and 2062 to onCommandResult or onOperationFailure. The
 * listener must be set before a reply arrives, because every call on it is a safe call and a
 * missing listener drops the reply.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.ObservableField
import android.view.View
import android.widget.EditText
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference

class PaymentPasswordViewModel(private val weakReference: WeakReference<Context>, private val processorMain: SocketManager) : BaseViewModel() {

    @JvmField var paymentListener: PaymentListener? = null

    val loginPwd: ObservableField<String> by lazy { ObservableField<String>() }
    val oldPaymentPwd: ObservableField<String> by lazy { ObservableField<String>() }
    val newPaymentPwd: ObservableField<String> by lazy { ObservableField<String>() }
    val confirmPaymentPwd: ObservableField<String> by lazy { ObservableField<String>() }
    val code: ObservableField<String> by lazy { ObservableField<String>() }
    /**
     * EditTexts are held weakly; arrayEditText7 and editTexts return this same list.
     */
    val arrayEditText: MutableList<WeakReference<EditText>> by lazy { ArrayList<WeakReference<EditText>>() }
    val arrayEditText7 get() = arrayEditText
    val editTexts get() = arrayEditText

    init {
        EventDispatcher.addDataObserver(this)
    }

    fun setPaymentListener(paymentListener: PaymentListener) {
        this.paymentListener = paymentListener
    }

    fun submitSetPassword() {
        // A new handler is built per call; loginPwd and confirmPaymentPwd must both be set, since
        // !! throws on null.
        CommandHandler(processorMain, weakReference.get()!!).onCommand(2061, *arrayOf(loginPwd.get()!!, confirmPaymentPwd.get()!!))
    }

    fun submitChangePassword() {
        // Values go in the order login, old, new; all three must be non-null.
        CommandHandler(processorMain, weakReference.get()!!).onCommand(2062, *arrayOf(loginPwd.get()!!, oldPaymentPwd.get()!!, newPaymentPwd.get()!!))
    }

    fun queryPaymentStatus(v: View) {
        CommandHandler(processorMain, weakReference.get()!!).onCommand(21981, *arrayOf<String>())
    }

    fun submitVerifyCode() {
        // The confirmation password must already be filled, because it is sent with the code.
        CommandHandler(processorMain, weakReference.get()!!).onCommand(2059, *arrayOf(code.get()!!, confirmPaymentPwd.get()!!))
    }

    override fun onCommandResult(tag: Int, result: Any?) {
        println("commandResult tag $tag  result $result")
        when (tag) {
            2059, 21981, 2061, 2062 -> {
                // A null reply becomes the string "null" and so ends in the generic "failure"
                // branch.
                val paymentStatus = result.toString()
                // Known reply strings are passed on unchanged; success reports the tag so the
                // listener can tell which command succeeded.
                when (paymentStatus) {
                    "ok" -> paymentListener?.onSuccess(tag)
                    "invalidcode" -> paymentListener?.onFailure("invalidcode")
                    "notverified" -> paymentListener?.onFailure("notverified")
                    "notset" -> paymentListener?.onFailure("notset")
                    "notmatch" -> paymentListener?.onFailure("notmatch")
                    else -> paymentListener?.onFailure("failure")
                }
            }
        }
    }

    override fun onStreamData(tag: Int, streamDataBean: RecordStreamDataBean) {

    }

    interface PaymentListener {
        fun onSuccess(tag: Int)

        fun onFailure(msg: String)
    }

    override fun onOperationFailure(tag: Int, result: Any?) {
        println("operationFailure tag $tag  result $result")
        when (tag) {
            // Any transport failure on these tags is reported only as the generic "failure".
            2059, 21981, 2061, 2062 -> {
                paymentListener?.onFailure("failure")
            }
        }
    }
}
