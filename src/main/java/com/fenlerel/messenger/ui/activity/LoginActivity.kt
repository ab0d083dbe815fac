/*
 * Runs the login screen: saved accounts are read from preferences into a drop-down list, the first
 * one is prefilled, and the login itself is handed to LoginViewModel, which reports back through
 * AccountListener. When the view model calls onErrorCode with a count, the current credentials are
 * encrypted and moved to the head of the saved list. A timer then polls the local contact and
 * group tables until their combined size reaches that count, then opens MainActivity and finishes
 * this screen. Removing a saved account clears the fields if they show it and deletes its files
 * and database in the background.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.LoginBinding
import com.fenlerel.messenger.db.DAOManager
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.GroupsDao
import com.fenlerel.messenger.model.User
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.PopLoginAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.viewmodel.LoginViewModel
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class LoginActivity : BaseActivity<LoginBinding, LoginViewModel>() {

    /**
     * Saved accounts, newest first, with fields held encrypted; it is also the adapter's item
     * list, so every change is followed by notifyDataSetChanged and written back under the same
     * preference key.
     */
    private val accountList: MutableList<User> by lazy { ArrayList<User>() }

    private var popupWindow: PopupWindow? = null
    private val adapter = MultiTypeAdapter()
    /**
     * One Timer for the polling task; the cancel in onDestroy creates it if it was never used.
     */
    private val timer by lazy { Timer() }
    /**
     * Target row count set by onErrorCode before polling starts; until then it stays 0.
     */
    private var totalCount: Int = 0
    // Opens the main screen once the contacts and groups stored locally reach the expected count
    private val updateTask = object : TimerTask() {
        override fun run() {
            // A null result from queryAll counts as zero. Example: 40 contacts plus 5 groups with
            // totalCount 45 passes, while 44 keeps polling.
            val count1 = ContactDao().queryAll()?.size
            val count2 = GroupsDao().queryAll()?.size

            if ((count1 ?:0) + (count2?:0) >= totalCount) {
                // The task runs on the timer thread, so UI work and navigation are posted to the
                // main thread; cancelling the timer there stops further runs.
                runOnUiThread {
                    loadView2.dismissDialog()
                    startActivity<MainActivity>()
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    ActivityStack.finishActivity(this@LoginActivity)
                    timer.cancel()
                }
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.login)

        // The view model gets a weak reference to the activity, and viewModel must be set before
        // initPopupWindow, which dereferences it with !!.
        binding?.viewModel = LoginViewModel(WeakReference(this), processorMain)
        binding?.activity = this
        viewModel = binding?.viewModel
        binding?.viewModel?.setLoginListener(AccountListener())
        initPopupWindow()
    }

    fun onClickRegister(v: View) {
        startActivity<RegisterActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickForgetPwd(v: View) {
        startActivity<ForgetPasswordActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickShowAccount(v: View) {
        // isArrowDown mirrors whether the popup is open; the dismiss listener also resets it, so
        // closing the popup by an outside tap keeps it in sync.
        if (viewModel?.isArrowDown?.get()!!) {
            popupWindow?.dismiss()
        } else {
            popupWindow?.showAsDropDown(binding?.accountInput)
        }
        viewModel?.isArrowDown?.set(!viewModel?.isArrowDown?.get()!!)
    }

    private fun initPopupWindow() {
        val view = LayoutInflater.from(this).inflate(R.layout.pop_login, null)
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.apply {
            isOutsideTouchable = true
            // This overrides the focusable true passed to the constructor.
            isFocusable = false
            setBackgroundDrawable(ContextCompat.getDrawable(this@LoginActivity, android.R.color.white))
            animationStyle = R.style.PopupAnimation
            setOnDismissListener {viewModel?.isArrowDown?.set(false)}
        }

        val adapterLogin = PopLoginAdapter(viewModel!!)
        adapterLogin.setSelectable(false)
        adapter.register(User::class.java, adapterLogin)
        val recyclerView = view.findViewById<View>(R.id.recyclerview_pop_login) as RecyclerView
        recyclerView.adapter = adapter
        val layoutManager = view.findViewById<View>(R.id.recyclerview_pop_login) as RecyclerView
        layoutManager.layoutManager = LinearLayoutManager(this)
        // Reads the same "AccountList" key that onErrorCode and onUserClicked write.
        accountList.addAll(PreferenceStore.getList(this, "AccountList", User::class))
        adapter.items = accountList
        adapter.notifyDataSetChanged()
        // With no saved accounts the arrow is hidden; otherwise the first entry, the latest login,
        // is decrypted into the fields and both fields are marked valid as if typed.
        if (accountList.isEmpty()) viewModel?.isShowArrow?.set(false)
        else {
            viewModel?.isShowArrow?.set(true)
            viewModel?.account3?.set(Security.decrypt(accountList[0].account!!))
            viewModel?.password2?.set(Security.decrypt(accountList[0].password!!))
            viewModel?.avatarUrl2?.set(AppHelper.getAvatarUrl(Security.decrypt(accountList[0].accountId!!)))
            viewModel?.accountValid = true
            viewModel?.passwordValid = true
        }

        // Picking a row decrypts that account into the fields; the dismiss then resets isArrowDown
        // via the listener.
        adapterLogin.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<User> {
            override fun onItem(index: Int, item: User) {
                viewModel?.account3?.set(Security.decrypt(item.account!!))
                viewModel?.password2?.set(Security.decrypt(item.password!!))
                viewModel?.avatarUrl2?.set(AppHelper.getAvatarUrl(Security.decrypt(item.accountId!!)))
                popupWindow?.dismiss()
            }
        })
    }

    inner class AccountListener : LoginViewModel.LoginListener {
        override fun onSuccess() {
            loadView2.showDialog()
        }

        override fun onErrorCode(count: Int) {
            runOnUiThread {
                // Stored for the polling task to compare against.
                totalCount = count
                val newUser = User(Security.encrypt(viewModel?.account3?.get()!!),
                    Security.encrypt(viewModel?.password2?.get()!!),
                    Security.encrypt(processorMain.port.toString()))
                // Removing an equal entry before inserting at index 0 keeps a repeat login from
                // being listed twice, as far as User equality matches the entries.
                accountList.remove(newUser)
                accountList.add(0, newUser)
                PreferenceStore.putList(this@LoginActivity, "AccountList", accountList)
                adapter.notifyDataSetChanged()
                // First check after 1 second, then every 3 seconds until the task cancels the
                // timer.
                timer.schedule(updateTask, 1000, 3000)
            }
        }

        override fun showTip(result: String) {
            runOnUiThread {
                Toast.makeText(this@LoginActivity, result, Toast.LENGTH_SHORT).show()
                loadView2.dismissDialog()
                // The tip text is compared with the localized string to detect a required update,
                // which sends the user back to the splash screen.
                if (result == getString(R.string.need_update_latest)) {
                    startActivity<SplashActivity>()
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    ActivityStack.finishActivity(this@LoginActivity)
                }
            }
        }

        override fun onUserClicked(item: User) {
            // The tapped entry is dropped, and the fields are cleared only when they show that
            // same account, compared after decryption.
            accountList.remove(item)
            adapter.notifyDataSetChanged()
            if (viewModel?.account3?.get() != null
                && Security.decrypt(item.account!!) == viewModel?.account3?.get()) {
                viewModel?.account3?.set(null)
                viewModel?.password2?.set(null)
                viewModel?.avatarUrl2?.set("")
            }
            if (accountList.isEmpty()) {
                popupWindow?.dismiss()
                viewModel?.isShowArrow?.set(false)
                viewModel?.account3?.set(null)
                viewModel?.password2?.set(null)
                viewModel?.avatarUrl2?.set("")
            }
            // File and database removal run in the background so the list updates without waiting
            // on disk work.
            doAsync {
                FileUtil.deleteFile("${AppConfig2.storageRoot}Android/data/com.fenlerel.messenger/${item.accountId}", true)
                DAOManager.deleteDBByAccount(this@LoginActivity.applicationContext,
                    Security.decrypt(item.accountId!!))
            }
            // The shortened list is saved right away, independent of the background deletion.
            PreferenceStore.putList(this@LoginActivity, "AccountList", accountList)
        }

    }

    override  fun onDestroy() {
        super.onDestroy()
        // Stops polling so the task cannot open MainActivity after this screen is destroyed.
        timer.cancel()
    }

}
