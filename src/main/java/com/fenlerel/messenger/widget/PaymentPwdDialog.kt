/*
 * A View subclass that owns a CustomDialog for entering a payment password, so its callers drive
 * the dialog rather than lay it out. Each constructor wires the dialog's confirm and cancel
 * buttons. Confirm shows an error on the field when the entry is blank; otherwise it hands the
 * text to the registered listener, clears the field and dismisses. Callers register a listener
 * with setOnPaymentPwdListener, then call showDialog.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.id as ViewIds
import com.fenlerel.messenger.module.AppConfig2

class PaymentPwdDialog : View {

    /**
     * The second argument is AppConfig2.pendingCount divided by 1.5 and truncated; for example,
     * 1080 gives 720.
     */
    private val dialog = CustomDialog(context, (AppConfig2.pendingCount / 1.5).toInt(), -2, R.layout.dialog_enter_paymentpwd, R.style.CustomDialog, false)

    constructor(context: Context) : super(context) {
        setupListeners(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupListeners(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupListeners(context)
    }

    private fun setupListeners(context: Context) {
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<TextView>(ViewIds.tv_dialog_payment_pwd_sure).setOnClickListener {
            if (dialog.findViewById<EditText>(ViewIds.et_dialog_payment_pwd_msg).text.isNullOrBlank()) {
                dialog.findViewById<EditText>(ViewIds.et_dialog_payment_pwd_msg).error = context.getString(R.string.not_empty)
            } else {
                // With no listener set, the password is dropped, but the field is still cleared
                // and the dialog dismissed.
                paymentPwdListener?.onPasswordEntered(dialog.findViewById<EditText>(ViewIds.et_dialog_payment_pwd_msg).text.toString())

                dialog.findViewById<EditText>(ViewIds.et_dialog_payment_pwd_msg).setText(null)
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(ViewIds.tv_dialog_payment_pwd_cancel).setOnClickListener {
            // Clearing before dismissing means the next showDialog starts with an empty field.
            dialog.findViewById<EditText>(ViewIds.et_dialog_payment_pwd_msg).setText(null)
            dialog.dismiss()
        }
    }

    /** display and dismiss payment password dialog **/
    fun showDialog() {
        dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    private var paymentPwdListener: OnPaymentPwdListener? = null

    interface OnPaymentPwdListener {
        fun onPasswordEntered(password: String)
    }

    fun setOnPaymentPwdListener(onPaymentPwdListener: OnPaymentPwdListener) {
        paymentPwdListener = onPaymentPwdListener
    }
}
