/*
 * Shows the about screen: it sets the title, binds this activity and an AccountViewModel to the
 * layout, and shows the logo view only when the stored "need_version_update" flag is true. A click
 * on the version button asks the updater to check. The listener registered in onCreate handles the
 * result: a toast when nothing newer exists, and closing the app once an install starts. The
 * service and privacy buttons open the same PrivacyOrServiceActivity with a slide-in transition.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.AboutBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppUpdater as DownLoadVersionManager
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.viewmodel.AccountViewModel
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class AboutActivity : BaseActivity<AboutBinding, AccountViewModel>() {

    /**
     * Created on first use; onCreate touches it when registering the listener, so the listener is
     * in place before any click calls checkUpdate.
     */
    private val checkVersion by lazy { DownLoadVersionManager(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.about_icue)
        binding?.aboutActivity = this@AboutActivity
        binding?.viewModel = AccountViewModel(WeakReference(this@AboutActivity), processorMain)
        setViewModel(binding?.viewModel)
        // The `as Boolean` cast throws if the stored value is null or has another type; false is
        // passed as the default.
        val needUpdate =
            PreferenceStore.getPreference(this@AboutActivity, "need_version_update", false) as Boolean
        if (needUpdate) {
            binding?.logo?.visibility = View.VISIBLE
        } else {
            binding?.logo?.visibility = View.GONE
        }
        checkVersion.setUpdateListener(object : DownLoadVersionManager.UpdateListener {
            override fun onUpToDate() {
                val toast = Toast.makeText(this@AboutActivity, R.string.no_update, Toast.LENGTH_SHORT)
                toast.show()
            }


            override fun onInstallStarted() {
                // Closes every activity so the installer can replace the app.
                ActivityStack.exitApp()
            }

            // Cancel and error leave the screen as it is and show no message.
            override fun onCancelled() {
            }

            override fun onError() {
            }
        })
    }

    fun onClickCheckVersion(v: View) {
        checkVersion.checkUpdate()
    }

    fun onClickService(v: View) {
        // Both links open the same activity; only the "title" extra differs from onClickPrivacy.
        startActivity<PrivacyOrServiceActivity>("title" to getString(R.string.term_of_service))
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickPrivacy(v: View) {
        startActivity<PrivacyOrServiceActivity>("title" to getString(R.string.privacy_policy))
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
}
