/*
 * Produces QR code bitmaps and hands each one to the registered listener, wrapped in a
 * WeakReference. generateQrCode builds the content from the self contact's fields and the amount
 * field, then encodes it at once. onObjectData encodes the payload of event 2079, which reaches
 * this object because the constructor subscribes it to EventDispatcher. If setListener has not
 * been called, both paths drop their bitmaps. The companion binding adapter clears an EditText
 * whenever its text starts with '0'.
 */
package com.fenlerel.messenger.viewmodel

import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.qrcode.QrCodeEncoder
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference

class QrCodeViewModel(private val processorMain: SocketManager) : BaseViewModel() {

    /**
     * The avatar URL is built from the socket manager's port on first access and is not rebuilt
     * afterwards.
     */
    val avatar: ObservableField<String> by lazy {
        ObservableField<String>(AppHelper.getAvatarUrl(processorMain.port.toString())) }
    /**
     * With `in` variance, a listener that accepts a supertype of WeakReference<Bitmap> can also be
     * registered.
     */
    private var listener: MessageListener<in WeakReference<Bitmap>>? = null
    val arrayEditText: MutableList<WeakReference<EditText>> by lazy { ArrayList<WeakReference<EditText>>() }
    val amount: ObservableField<String> by lazy { ObservableField<String>("") }

    init {
        EventDispatcher.addDataObserver(this)
    }

    fun setListener(listener: MessageListener<in WeakReference<Bitmap>>) {
        this.listener = listener
    }

    fun generateQrCode() {
        val dto = ChatDataHelper.instance.selfContact
        // amount is read at call time. With its initial empty value, the content ends in a
        // trailing comma.
        val content = "http://chat.example/m/|${dto.accountId},${dto.account},${dto.nickname},${amount.get()}"
        val qrCodeEncoder = QrCodeEncoder()
        listener?.onMessagesReady(WeakReference(qrCodeEncoder.encodeBitmap(content, 0, 0, 0)))
    }

    override fun onRecordData(action: Int, streamDataBean: RecordStreamDataBean) {

    }

    override fun onObjectData(action: Int, msg: Any?) {
        // 2079 carries the content to encode into the QR code
        if (action == 2079 && msg.toString() != "failure") {
            val qrCodeEncoder = QrCodeEncoder()
            println(" showQRCode $msg")
            // This differs from generateQrCode's encoding only in the content and the last encoder
            // argument.
            listener?.onMessagesReady(WeakReference(qrCodeEncoder.encodeBitmap("http://chat.example/m/$msg", 0, 0, 15)))
        }
    }

    override fun onOtherData(action: Int, cmd: Any?) {
    }

    companion object {

        /**
         * JvmStatic lets data binding call this as a static method.
         */
        @JvmStatic
        @BindingAdapter("editTextWatcher")
        fun addEditTextWatcher(e: EditText, viewModel: QrCodeViewModel) {
                e.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Blank text returns before s[0] is read. When setText("") fires the
                        // callback again, it stops here: typing "05" sees '0', clears the field,
                        // and then the empty re-entry returns.
                        if (s.isNullOrBlank()) return
                        if (s!![0] == '0') {
                            e.setText("")
                        }
                    }
                })
        }
    }
}
