/*
 * A yes/no confirmation dialog wrapped in a View so that it can be created from layouts or code.
 * The view itself draws nothing; it builds a CustomDialog once and wires its two buttons. Each
 * button reports the user's choice to the listener and then closes the dialog.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.fenlerel.messenger.R
import com.fenlerel.messenger.module.AppConfig2
import kotlinx.android.synthetic.main.dialog_confirm.*

class ConfirmDialog : View {
    private var confirmListener: OnConfirmListener? = null
    // Built in the property initializer, after the View's super constructor has run, so context is
    // already set. Because isOpen is false, the width is in raw pixels: a pendingCount of 900
    // gives 600 px.
    private val dialog = CustomDialog(context, (AppConfig2.pendingCount / 1.5).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_confirm, R.style.CustomDialog, false)

    constructor(context: Context) : super(context) {
        setupButtons(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupButtons(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupButtons(context)
    }

    fun setTitle(title: String) {
        dialog.tv_dialog_title.text = title
    }

    private fun setupButtons(context: Context){
        // Touching outside does not close it. The back key can still cancel it, which closes the
        // dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.tv_dialog_sure.setOnClickListener {
             // With no listener set, the button only closes the dialog.
             confirmListener?.onConfirm(true)
            dialog.dismiss()
        }
        dialog.tv_dialog_cancel.setOnClickListener {
            confirmListener?.onConfirm(false)
            dialog.dismiss()
        }
    }


    fun showDialog() {
        dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener){
        this.confirmListener = onConfirmListener
    }

    interface OnConfirmListener{
        fun onConfirm(sure:Boolean)
    }
}
