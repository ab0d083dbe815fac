/*
 * Shows the privacy policy or the service terms, chosen by the "title" extra. onCreate binds a new
 * AccountViewModel, sets a listener, shows the loading dialog and then starts the matching request
 * on a background thread. The listener closes the dialog on the UI thread and, for some events,
 * fills the bound text.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.PrivacyOrServiceBinding
import com.fenlerel.messenger.model.PaperInfo
import com.fenlerel.messenger.viewmodel.AccountViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import org.jetbrains.anko.doAsync
import java.lang.ref.WeakReference

class PrivacyOrServiceActivity : BaseActivity<PrivacyOrServiceBinding, AccountViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_privacy_or_service

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = AccountViewModel(WeakReference(this), processorMain)
        super.setViewModel(binding?.viewModel)

        val title = intent.getStringExtra("title")
        titleView.text = title
        // Registered before doAsync starts the request below.
        viewModel?.setPaperInfoListener(object : MessageListener<PaperInfo> {
            override fun onMessagesReady(contacts: PaperInfo?, event: Int) {
                runOnUiThread {
                    loadView.dismissDialog()
                    // The dialog closes on every event, even the ones that leave the text
                    // unchanged.
                    when (event) {
                        2168, 2169 -> {
                            contacts?.apply {
                                // Only events 2168 and 2169 fill the text. Each "&#xA;" entity
                                // becomes a real line break.
                                viewModel?.privacyOrService?.set(this.content?.replace("&#xA;","\n"))
                            }

                        }

                    }
                }
            }

        })
        loadView.showDialog()
        doAsync {
            // Must equal the localized privacy policy string exactly; any other title, null
            // included, calls requestPaperConfirm.
            if (title == getString(R.string.privacy_policy)) {
                viewModel?.requestPaperCheck()
            } else {
                viewModel?.requestPaperConfirm()
            }

        }
    }
}
