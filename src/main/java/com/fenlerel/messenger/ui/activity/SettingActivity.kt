/*
 * Shows the settings screen, where each row opens its own screen with a left-push animation and
 * the logout row asks for confirmation. On confirmation, a loading dialog appears and sticker
 * packs with status 2 are deleted on a background thread. Back on the UI thread, after a 3-second
 * delay, several AppConfig2 fields are reset and the view model is asked to refresh. When the view
 * model reports back through textListener, the activity is finished, and the overridden finish()
 * dismisses the loading dialog.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.SettingBinding
import com.fenlerel.messenger.db.DAOManager
import com.fenlerel.messenger.db.dao.StickerPackDao
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.viewmodel.AccountViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference

class SettingActivity : BaseActivity<SettingBinding, AccountViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_setting

    /**
     * The builder is created on first use and then reused, so each showLogoutDialog call sets the
     * message and buttons again on the same builder before show() builds a new dialog.
     */
    private val logoutDialogLazy = lazy { AlertDialog.Builder(this) }
    private val logoutDialog: AlertDialog.Builder
        get() = logoutDialogLazy.value
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.action_settings)
        binding?.activity = this
        // The view model holds only a weak reference to this activity and is shared with the
        // binding so layout expressions and this code use the same instance.
        binding?.viewModel = AccountViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        binding?.languageText?.setOnClickListener {
            startActivity<LanguageActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        binding?.aboutText?.setOnClickListener {
            startActivity<AboutActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        binding?.helpText?.setOnClickListener {
            startActivity<HelpActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        binding?.contactsText?.setOnClickListener {
            startActivity<ContactSettingActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        binding?.noticeText?.setOnClickListener {
            startActivity<AlertActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        binding?.profileText?.setOnClickListener {
            startActivity<PerInfoActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        binding?.stickerText?.setOnClickListener {
            startActivity<StickerManagerActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        binding?.logoutText?.setOnClickListener {
            showLogoutDialog()
        }
        // Any message from the view model, whatever its payload or code, finishes this activity
        // through ActivityStack; the hop to the UI thread is needed because the callback may
        // arrive on another thread.
        viewModel?.textListener = object :MessageListener<String>{
            override fun onMessagesReady(`object`: String?, code: Int) {
                runOnUiThread {
                    ActivityStack.instance.finishActivity(this@SettingActivity)}
            }

        }
    }

    private fun showLogoutDialog() {
        logoutDialog
            .setMessage(R.string.logout_tips)
            .setPositiveButton(R.string.sure) { _, _ ->
                loadView2.showDialog()
                // The database work runs off the main thread and is skipped entirely if there is
                // no helper or it is not open, but the logout steps below still run.
                doAsync {
                    // Delete sticker packs whose status is 2
                    DAOManager.getDatabaseHelper()?.let { dbHelper ->
                        if (dbHelper.isOpen) {
                            val stickerDao = StickerPackDao()
                            val list =
                                stickerDao.queryBuilder()?.where()?.eq("status", 2)?.query()
                            // A null query result deletes nothing; the found packs are removed in
                            // one batch call.
                            list?.let { stickerDao.deleteBatch(it) }
                        }
                    }
                    uiThread {
                        // The reset and refresh run 3000 ms after the background work ends, on the
                        // main looper, while the loading dialog stays visible.
                        Handler().postDelayed({
                            AppConfig2.lastLoginResult = AppConfig2.loginStatus
                            AppConfig2.lastErrorMessage = AppConfig2.loginStatus
                            AppConfig2.lastLoginMessage = AppConfig2.loginStatus
                            AppConfig2.pinCode = "0000"
                            viewModel?.requestRefresh()
                        }, 3000L)
                    }
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
        logoutDialog
            .show()
    }


    /**
     * Dismisses the loading dialog shown during logout, so it does not outlive the activity
     * whichever path finishes it.
     */
    override fun finish() {
        loadView2.dismissDialog()
        super.finish()
    }
}
