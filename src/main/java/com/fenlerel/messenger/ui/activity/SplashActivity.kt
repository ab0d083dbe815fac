/*
 * Shows the launch screen, obtains runtime permissions, then runs an update check whose outcome
 * decides the next screen. onCreate sets translucent bars, binds a StubViewModel, creates a
 * one-time home-screen shortcut, and builds an AppUpdater whose listener either exits the app when
 * an install starts or routes to MainActivity or LoginActivity. The update check runs only once
 * the permission set is held, either at once or through checkPermissions. checkPermissions also
 * starts ICUEService on its granted paths and covers retries and the system settings screen.
 */
package com.fenlerel.messenger.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.SplashBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppUpdater
import com.fenlerel.messenger.module.ICUEService
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.viewmodel.StubViewModel
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Setting
import java.lang.ref.WeakReference
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity<SplashBinding, StubViewModel>() {

    /**
     * The permission set that the first check, the runtime request and the check on return from
     * settings all test.
     */
    private val permissions2 = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Assigned in onCreate before any permission path can run, so the callbacks in
     * checkPermissions find it set.
     */
    private var startupChecker: AppUpdater?= null
    private lateinit var analytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The translucent bar flags exist from API 19 onward, so older devices skip them and keep
        // opaque bars.
        if(Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        analytics = FirebaseAnalytics.getInstance(this)

        binding?.viewModel = StubViewModel()
        binding?.activity = this
        // mViewModel is read back from the binding, so the base class and the layout use the same
        // StubViewModel instance.
        mViewModel = binding?.viewModel

        startupChecker = AppUpdater(this).apply {
            this.setUpdateListener(object : AppUpdater.UpdateListener{
                // Once an install begins, the app exits through ActivityStack instead of moving on
                // to another screen.
                override fun onInstallStarted() {
                    ActivityStack.instance.exitApp()
                }

                // Cancelling, being up to date (onUpToDate) and an error (onError) all route the
                // same way: a restored saved account opens MainActivity, otherwise LoginActivity
                // opens.
                override fun onCancelled() {
                    if (AppHelper.restoreSavedAccount(WeakReference<Context>(this@SplashActivity))) {
                        startActivity<MainActivity>()
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    } else {
                        startActivity<LoginActivity>()
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                    // The splash is finished only after the next screen has been started, so it
                    // does not stay behind it on the back stack.
                    ActivityStack.instance.finishActivity(this@SplashActivity)
                }

                override fun onUpToDate() {
                    if (AppHelper.restoreSavedAccount(WeakReference<Context>(this@SplashActivity))) {
                        startActivity<MainActivity>()
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    } else {
                        startActivity<LoginActivity>()
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                    ActivityStack.instance.finishActivity(this@SplashActivity)
                }

                override fun onError() {
                    if (AppHelper.restoreSavedAccount(WeakReference<Context>(this@SplashActivity))) {
                        startActivity<MainActivity>()
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    } else {
                        startActivity<LoginActivity>()
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                    ActivityStack.instance.finishActivity(this@SplashActivity)
                }
            })
        }

        // On first launch nothing is stored, so the default false applies; the cast relies on the
        // value having been stored as a Boolean, as done below.
        val shortcutCreated = PreferenceStore.instance.getPreference(this, "createShortCut", false) as Boolean
        // The flag is set once the shortcut is made, so later launches skip this block even if the
        // user deletes the shortcut.
        if(!isFinishing &&
        ! shortcutCreated &&
                ! AppHelper.hasShortcut(this)){
            AppHelper.createShortcut(this, SplashActivity::class.java)
            PreferenceStore.instance.putPreference(this, "createShortCut", true)
        }

        // On this path ICUEService is not started; it is started only inside checkPermissions.
        if(AndPermission.hasPermissions(this, *arrayOf(permissions2))) {
            startupChecker?.checkUpdate()
        } else {
            checkPermissions()
        }
    }

    private fun checkPermissions() {
        AndPermission.with(this)
            .runtime().permission(*arrayOf(permissions2))
            .onGranted(Action<List<String>> {
                // The service is started before the update check, so it is running whichever
                // screen the update outcome opens.
                startService(Intent(this, ICUEService::class.java))
                startupChecker?.checkUpdate()
            })
            .onDenied(Action<List<String>> {
                // Permanently denied: send the user to the settings screen and re-check on return
                if(AndPermission.hasAlwaysDeniedPermission(this@SplashActivity, permissions2.toList())) {
                    AndPermission.with(this@SplashActivity)
                        .runtime().setting()
                        .onComeback(object : Setting.Action {
                            // After returning from settings, the app continues only if the
                            // permissions are now held; otherwise nothing more happens and the
                            // splash stays shown.
                            override fun onAction() {
                                if(AndPermission.hasPermissions(this@SplashActivity, *arrayOf(permissions2))) {
                                    startService(Intent(this@SplashActivity, ICUEService::class.java))
                                    startupChecker?.checkUpdate()
                                }
                            }
                        })
                        .start()
                } else {
                    // The denial was not permanent, so the request is made again by recursion
                    // until the user grants it or chooses never to be asked again.
                    checkPermissions()
                }
            }).start()
    }

    override fun getLayoutId(): Int = R.layout.activity_splash
}
