/*
 * Shows the recommendation image produced by AccountViewModel. onCreate starts loadRecommend,
 * shows the loading dialog and registers a QR listener. When the listener fires, it closes the
 * dialog and displays the bitmap.
 */
package com.fenlerel.messenger.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.RecommendLinkBinding
import com.fenlerel.messenger.viewmodel.AccountViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import java.lang.ref.WeakReference

/**
 * Description:二维码1
 */
class RecommendLinkActivity : BaseActivity<RecommendLinkBinding, AccountViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_recommend_link

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.recommended_link)
        binding?.activity = this
        binding?.viewModel = AccountViewModel(WeakReference(this), client)
        viewModel = binding?.viewModel

        viewModel?.loadRecommend()
        loadDialog.showDialog()
        viewModel?.setQrCodeListener(object : MessageListener<WeakReference<Bitmap>> {
            override fun onMessagesReady(result: WeakReference<Bitmap>?, e: Int) {
                // The dialog is dismissed on every callback, including a null result, so a failed
                // load does not leave it open.
                loadDialog.dismissDialog()
                if (result != null) {
                    // If the bitmap behind the reference was already collected, get() returns null
                    // and the image is cleared.
                    binding?.backImage?.setImageBitmap(result.get())
                }
            }
        })
    }
}
