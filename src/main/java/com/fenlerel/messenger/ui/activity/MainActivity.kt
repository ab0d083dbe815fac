package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.MainBinding
import com.fenlerel.messenger.ui.adapter.MyFragmentPagerAdapter
import com.fenlerel.messenger.ui.fragment.ChatFragment
import com.fenlerel.messenger.ui.fragment.CommunityFragment
import com.fenlerel.messenger.ui.fragment.ContactFragment
import com.fenlerel.messenger.ui.fragment.MoreFragment
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.viewmodel.ProfileViewModel
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

/**
 * The home screen: the chat, contact, community and more tabs; the settings from its menu.
 */
class MainActivity : BaseActivity<MainBinding, ProfileViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.app_name)
        // The profile and the lists below belong to the account saved by the last login.
        AppHelper.restoreSavedAccount(WeakReference(this))
        binding?.setActivity(this)
        binding?.viewModel = ProfileViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        val viewPager = findViewById<ViewPager>(R.id.viewpager_main)!!
        val tabLayout = findViewById<TabLayout>(R.id.tablayout_main)!!
        val fragments = arrayListOf<Fragment>(ChatFragment(), ContactFragment(), CommunityFragment(), MoreFragment())
        viewPager.adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments)
        tabLayout.setupWithViewPager(viewPager)
        // The pager adapter gives no titles, so the tabs are named here in the pages' order.
        arrayOf(R.string.chat, R.string.contact, R.string.community, R.string.more).forEachIndexed { i, title ->
            tabLayout.getTabAt(i)?.setText(title)
        }
        // The account to-dos the server told before this screen was there open their list above it.
        if (noticeWaiting) {
            noticeWaiting = false
            startActivity<NoticeActivity>()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            startActivity<SettingActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /** Set when the server tells the account to-dos before the home screen is there. */
        @Volatile
        var noticeWaiting = false
    }
}
