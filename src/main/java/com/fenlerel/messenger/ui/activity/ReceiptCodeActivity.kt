/*
 * Generates a payment QR code from the text the user enters and shows it. onCreate gives the edit
 * text to QrCodeViewModel through a weak reference and registers a listener. onClickSure asks for
 * generation, and the listener puts the resulting bitmap into the image view.
 */
package com.fenlerel.messenger.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ReceiptCodeBinding
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.QrCodeViewModel
import java.lang.ref.WeakReference

/**
 * Description:收款码
 */
class ReceiptCodeActivity : BaseActivity<ReceiptCodeBinding, QrCodeViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_receipt_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.receipt_code)

        binding?.activity = this
        binding?.viewModel = QrCodeViewModel(client)
        viewModel = binding?.viewModel
        // The view model holds the edit text only weakly, so it does not keep the view alive.
        viewModel?.arrayEditText?.add(WeakReference(binding?.editText!!))
        viewModel?.setListener(object : MessageListener<WeakReference<Bitmap>> {
            override fun onMessagesReady(result: WeakReference<Bitmap>?, e: Int) {
                // The bitmap arrives as a weak reference; if it is null or already collected, the
                // image keeps its previous content and the int argument is ignored.
                val bitmap = result?.get()
                if (bitmap != null) {
                    binding?.qrcodeImage?.setImageBitmap(bitmap)
                }
            }
        })
    }

    /**
     * The image is not set here; it changes only when the listener registered in onCreate receives
     * a bitmap.
     */
    fun onClickSure(view: View) {
        viewModel?.generateQrCode()
        UiUtils.hideKeyboard(view)
    }

}
