/*
 * Shows a confirm/cancel hint dialog built from R.layout.dialog_alert, sized to the AppConfig2
 * screen width divided by 1.5 with wrap-content height, and created once in whichever constructor
 * runs. Both buttons call the optional listener and then dismiss the dialog. Callers fill in the
 * title and content, set the listener and then call showDialog. The text setters change the
 * dialog's views whether or not it is showing.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.id as ViewIds
import com.fenlerel.messenger.module.AppConfig2

class AlertHintDialog : View {

    /**
     * Created in every constructor, so every method below can rely on it existing.
     */
    private val alertDialog: CustomDialog
    /**
     * Stays null until setOnAlertHintListener is called; while it is null, a button press only
     * dismisses the dialog.
     */
    private var listener: OnAlertHintListener? = null

    interface OnAlertHintListener {
        fun onSureClick()
        fun onCancelClick()
    }

    constructor(context: Context) : super(context) {
        // Width example: a screenWidth of 1000 gives 1000 / 1.5 = 666.67, which toInt truncates to
        // 666.
        alertDialog = CustomDialog(context, (AppConfig2.screenWidth / 1.5).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_alert, R.style.CustomDialog, false)
        // A tap outside the dialog does not close it, so outside taps cannot skip the listener
        // callbacks.
        alertDialog.setCanceledOnTouchOutside(false)
        // The callback runs before dismiss, so it still sees the dialog open.
        alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_sure).setOnClickListener {
            listener?.onSureClick()
            alertDialog.dismiss()
        }
        alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_cancel).setOnClickListener {
            listener?.onCancelClick()
            alertDialog.dismiss()
        }
    }

    /**
     * Repeats the single-argument constructor's setup, so any change to the dialog setup has to be
     * made in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        alertDialog = CustomDialog(context, (AppConfig2.screenWidth / 1.5).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_alert, R.style.CustomDialog, false)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_sure).setOnClickListener {
            listener?.onSureClick()
            alertDialog.dismiss()
        }
        alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_cancel).setOnClickListener {
            listener?.onCancelClick()
            alertDialog.dismiss()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        alertDialog = CustomDialog(context, (AppConfig2.screenWidth / 1.5).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_alert, R.style.CustomDialog, false)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_sure).setOnClickListener {
            listener?.onSureClick()
            alertDialog.dismiss()
        }
        alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_cancel).setOnClickListener {
            listener?.onCancelClick()
            alertDialog.dismiss()
        }
    }

    /**
     * 提示标题
     */
    fun setTitle(text: String) {
        (alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_title)).text = text
    }

    /**
     * 提示内容内容
     */
    fun setContent(content: String) {
        (alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_content)).visibility = View.VISIBLE
        (alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_content)).text = content
    }

    /**
     * The Int is passed through the textSize property, which TextView reads as scaled pixels.
     */
    fun setContentTextSize(textSize: Int) {
        (alertDialog.findViewById<TextView>(ViewIds.tv_dialog_alert_hint_content)).textSize = textSize.toFloat()
    }


    /**
     * 显示对话框
     */
    fun showDialog() {
        alertDialog.show()
    }

    /**
     * 隐藏对话框
     */
    fun dismissDialog() {
        alertDialog.dismiss()
    }

    /**
     * 弹窗监听
     */
    fun setOnAlertHintListener(listener: OnAlertHintListener) {
        // Replaces any earlier listener, since only one is held.
        this.listener = listener
    }
}
