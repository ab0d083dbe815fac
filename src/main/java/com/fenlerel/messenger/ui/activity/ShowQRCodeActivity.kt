/*
 * Shows a QR code bitmap on a white background. The view model is built on processorMain and
 * reports the bitmap through a listener. The activity then sends command 2079 with processorMain's
 * port, and the back button switches to QRCodeActivity.
 */
package com.fenlerel.messenger.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ShowQrCodeBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.QrCodeViewModel
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class ShowQRCodeActivity : BaseActivity<ShowQrCodeBinding, QrCodeViewModel>() {

    private var qrCodeViewModel: QrCodeViewModel? = null

    /**
     * Lazy, so the handler is built only when onCommand is first called.
     */
    private val commandHandler by lazy { CommandHandler(processorMain, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.show_qrcode)
        binding?.viewModel = QrCodeViewModel(processorMain)
        qrCodeViewModel = binding?.viewModel
        binding?.imageView?.setBackgroundColor(0xFFFFFFFF.toInt())

        // Set before the command below is sent, so the listener is already in place for any bitmap
        // reported after it.
        qrCodeViewModel?.setListener(object : MessageListener<WeakReference<Bitmap>> {
            // Takes the weakly held bitmap at once, so that a collection before the post to the UI
            // thread can't lose it; the view is touched on the UI thread.
            override fun onMessagesReady(msg: WeakReference<Bitmap>?, tag: Int) {
                val code = msg?.get()
                runOnUiThread {
                    code?.let { bitmap ->
                        binding?.imageView?.setImageBitmap(bitmap)
                    }
                }
            }
        })
        commandHandler.onCommand(2079, processorMain.port.toString())
        binding?.backButton?.setOnClickListener {
            // Opens QRCodeActivity with tag 2078 and a left-push animation, then finishes this
            // activity through ActivityStack.
            startActivity<QRCodeActivity>("tag" to 2078)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            ActivityStack.finishActivity(this)
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_showqrcode

}
