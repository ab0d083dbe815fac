/*
 * A View that owns a bottom dialog for editing one profile text of up to 20 characters, with a
 * live length counter. Each constructor calls initViews, which creates the lazy dialog and wires
 * the text watcher and the confirm, cancel and dismiss handlers. Callers set the title, content,
 * type and listener, then call showDialog. Confirm sends the content and type to the listener.
 * Blank content is accepted only when the type is "reset"; otherwise the field shows an error. Any
 * dismissal clears the field and its error, so setContent must be called again before each show.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.id as ViewIds

class ProfileDialog : View {
    /**
     * Stays null until setType is called, and is passed to the listener as it stands.
     */
    private var type: String? = null
    private val profileDialog by lazy { CustomDialog(context, -2, -2, R.layout.dialog_per_info, R.style.PushBottomCustomDialog, false) }

    private fun initViews() {
        // Resets the counter to 0/20, because the field starts empty.
        profileDialog.findViewById<AppCompatTextView>(ViewIds.tv_dialog_per_info_limit).text = "${0}/20"
        profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).addTextChangedListener(object : TextWatcher {
            private var beforeText: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Keeps the text as seen before the edit, so that afterTextChanged can test its
                // length.
                beforeText = s
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                profileDialog.findViewById<AppCompatTextView>(ViewIds.tv_dialog_per_info_limit).text = "${s.length}/20"
                selectionStart = profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).selectionStart
                selectionEnd = profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).selectionEnd
                // When the kept text is over 20, the code removes the character before the cursor
                // and any selection. For example, with the cursor at 21 it calls delete(20, 21).
                if (beforeText!!.length > 20) {
                    s.delete(selectionStart - 1, selectionEnd)
                    // The old selection end is saved before setText replaces the text, then
                    // reapplied as the cursor position.
                    val tempSelection = selectionEnd
                    profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).setText(s)
                    profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).setSelection(tempSelection)
                }
            }
        })

        profileDialog.findViewById<AppCompatTextView>(ViewIds.tv_dialog_per_info_sure).setOnClickListener {
            val content = profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).text.toString()
            if (content.isBlank()) {
                // Only the "reset" type may confirm an empty or blank entry.
                if (type == "reset") {
                    listener?.onEditConfirmed(content, type)
                    profileDialog.dismiss()
                } else {
                    profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).error = context.getString(R.string.not_empty)
                }
            } else {
                listener?.onEditConfirmed(content, type)
                profileDialog.dismiss()
            }
        }
        profileDialog.findViewById<AppCompatTextView>(ViewIds.tv_dialog_per_info_cancel).setOnClickListener { profileDialog.dismiss() }
        profileDialog.setOnDismissListener {
            // This runs on every dismissal, whether by confirm, cancel or dismissDialog, so the
            // next opening shows no old text or error.
            profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).error = null
            profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).setText("")
        }
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /** display and dismiss profile dialog **/
    fun showDialog() {
        profileDialog.show()
    }

    fun dismissDialog() {
        profileDialog.dismiss()
    }

    fun setTitle(title: String) {
        profileDialog.findViewById<AppCompatTextView>(ViewIds.tv_dialog_per_info_title).text = title
    }

    fun setContent(message: String) {
        profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).setText(message)
        // Places the cursor after the supplied text.
        profileDialog.findViewById<AppCompatEditText>(ViewIds.et_dialog_per_info_content).setSelection(message.length)
    }

    fun setType(type: String) {
        this.type = type
    }

    interface OnEditListener {
        fun onEditConfirmed(content: String?, type: String?)
    }

    private var listener: OnEditListener? = null

    fun setOnEditListener(onEditListener: OnEditListener) {
        listener = onEditListener
    }
}
