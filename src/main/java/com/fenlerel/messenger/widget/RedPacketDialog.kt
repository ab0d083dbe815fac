/*
 * Wraps a CustomDialog built from the red packet layout inside a View, so callers can fill in a
 * sender's nickname, remark and avatar, show or dismiss it, and hear about button taps. Each
 * constructor builds the dialog before wiring its buttons, because the buttons are looked up on
 * that dialog. Taps go to the RedPacketListener given to setOnClickListener and are dropped while
 * none is set.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.fenlerel.messenger.R
import com.fenlerel.messenger.R as ViewIds
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.util.AppHelper

import me.panpf.sketch.SketchImageView

class RedPacketDialog : View {

    private val confirmDialog: CustomDialog

    constructor(context: Context) : super(context) {
        // The argument beside WRAP_CONTENT is AppConfig2.pendingCount divided by 1.1 and
        // truncated, so a pendingCount of 1100 gives 1000; the other two constructors compute the
        // same value.
        confirmDialog = CustomDialog(getContext(), (AppConfig2.pendingCount / 1.1).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT,
                R.layout.dialog_redpacket, R.style.TransParentDialog, false)
        initClickListeners(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        confirmDialog = CustomDialog(getContext(), (AppConfig2.pendingCount / 1.1).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT,
                R.layout.dialog_redpacket, R.style.TransParentDialog, false)
        initClickListeners(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        confirmDialog = CustomDialog(getContext(), (AppConfig2.pendingCount / 1.1).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT,
                R.layout.dialog_redpacket, R.style.TransParentDialog, false)
        initClickListeners(context)
    }

    fun setTitle(title: String) {
        val tvDialogTitle = confirmDialog.findViewById<AppCompatTextView>(ViewIds.id.tv_dialog_title)
        tvDialogTitle.text = title
    }

    /**
     * A null chatId makes the !! throw before any view changes. A null nickname or remark keeps
     * the stored field as it was but still clears the matching TextView.
     */
    fun setData(chatId: String?, nickname: String?, remark: String?, redPacketState: String) {
        this.chatId = chatId!!

        if(remark != null) {
                    this.remark = remark
        }

        if(nickname != null) {
            this.nickname = nickname
        }

        val nicknameEditText = confirmDialog.findViewById<TextView>(ViewIds.id.nickname)
        nicknameEditText.text = nickname

        val remarkEditText = confirmDialog.findViewById<TextView>(ViewIds.id.remark)
        remarkEditText.text = remark

        confirmDialog.findViewById<SketchImageView>(ViewIds.id.sketchImageView).options = AppConfig2.avatarDisplayOptions
        confirmDialog.findViewById<SketchImageView>(ViewIds.id.sketchImageView).displayImage(AppHelper.getAvatarUrl(chatId))

        // Runs after the remark was written, so an expired packet shows the out-of-date string in
        // its place and loses the open button; any other state string leaves both as set above.
        if(redPacketState == "expired") {
            val btOpen = confirmDialog.findViewById<Button>(ViewIds.id.openPacket)
            btOpen.visibility = View.GONE
            val tvRemark = confirmDialog.findViewById<TextView>(ViewIds.id.remark)
            tvRemark.text = context.getString(R.string.red_packet_out_of_date)
        }

        // Compares the passed chatId with AppConfig2.lastLoginResult, and a match reveals the
        // detail link.
        if(chatId == AppConfig2.lastLoginResult) {
            val tvDetail = confirmDialog.findViewById<TextView>(ViewIds.id.detail)
            tvDetail.visibility = View.VISIBLE
        }
    }

    private fun initClickListeners(context: Context) {
        //点击dialog外部区域能够consume事件
        confirmDialog.setCanceledOnTouchOutside(true)

        val btOpen = confirmDialog.findViewById<Button>(ViewIds.id.openPacket)
        // The open button reports true and leaves the dialog showing, while the close button and
        // the detail link each dismiss it after reporting.
        btOpen.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onOpenClick(true)
            }

        })

        val btCancel = confirmDialog.findViewById<TextView>(ViewIds.id.tv_dialog_close)
        btCancel.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onOpenClick(false)
                confirmDialog.dismiss()
            }

        })

        val tvDetail = confirmDialog.findViewById<TextView>(ViewIds.id.detail)
        tvDetail.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onDetailClick()
                confirmDialog.dismiss()
            }

        })
    }

    fun showDialog() {
        confirmDialog.show()
    }

    fun dismissDialog() {
        confirmDialog.dismiss()
    }

    interface RedPacketListener {
        fun onOpenClick(isOpen: Boolean)
        fun onDetailClick()
    }

    private var listener: RedPacketListener? = null

    /**
     * Overloads View.setOnClickListener by parameter type, so a RedPacketListener lands here, and
     * a later call replaces the earlier listener.
     */
    fun setOnClickListener(onClickListener: RedPacketListener) {
        listener = onClickListener
    }

    private var chatId: String = ""
    private var remark: String = ""
    private var nickname: String = ""
}
