/*
 * Holds a CustomDialog built from the load layout and a push-bottom style; the View itself only
 * carries it. The dialog is created lazily, but every constructor touches it at once to turn off
 * back-button and outside-touch cancellation.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.fenlerel.messenger.R

/**
* LoadDialog
* A loading dialog.
*/
class LoadDialog : View {

    private val dialog: CustomDialog by lazy {
        CustomDialog(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_load, R.style.PushBottomLoadDialog, false)
    }

    constructor(context: Context) : super(context) {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * 设置点击外面是否可以取消
     */
    fun setCanceledOnTouchOutside(isCancel: Boolean) {
        // Only outside-touch cancellation can be switched back on; back-button cancellation stays
        // off as the constructors set it.
        dialog.setCanceledOnTouchOutside(isCancel)
    }

    fun showDialog() {
        // The isShowing check keeps repeated calls from showing an already visible dialog again.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismissDialog() {
        dialog.dismiss()
    }
}
