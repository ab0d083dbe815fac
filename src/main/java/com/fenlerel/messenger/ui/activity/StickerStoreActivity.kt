/*
 * Builds a three-tab sticker screen by putting three StickerFragment instances into a pager
 * adapter and linking the pager and tab layout in both directions. A StickerViewModel delivers
 * loaded sticker lists to a private dispatcher, which hands each list to the fragment matching its
 * group id. Selecting a tab passes that fragment its index before the pager moves to it, and
 * finish unregisters the view model from its service.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.StickerStoreBindingBase
import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.ui.adapter.StickerPagerAdapter
import com.fenlerel.messenger.ui.fragment.StickerFragment
import com.fenlerel.messenger.viewmodel.AccountViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.StickerViewModel
import java.lang.ref.WeakReference

class StickerStoreActivity : BaseActivity<StickerStoreBindingBase, AccountViewModel>() {

    private lateinit var stickerVM: StickerViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_sticker_store
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView!!.setText(R.string.sticker_store)
        binding?.activity = this
        // The view model gets the activity only through a WeakReference, so it does not keep the
        // activity reachable.
        stickerVM = StickerViewModel(WeakReference(this), processorMain)
        val fragments = ArrayList<StickerFragment>()
        val free = StickerFragment()
        val hot = StickerFragment()
        val otherBrowserCategory = StickerFragment()
        fragments.add(free)
        fragments.add(hot)
        fragments.add(otherBrowserCategory)
        binding?.viewPager?.adapter = StickerPagerAdapter(supportFragmentManager,
                fragments)
        // Swiping the pager updates the selected tab, and the tab listener below moves the pager,
        // so the two stay in sync whichever one the user touches.
        binding?.viewPager
                ?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding?.tabLayout))
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions 0, 1 and 2 map to the fragments in the same order they were added to
                // the adapter; any other position only moves the pager.
                when (tab?.position) {
                    0 -> free.setTabIndex(0)
                    1 -> hot.setTabIndex(1)
                    2 -> otherBrowserCategory.setTabIndex(2)
                }
                binding?.viewPager?.currentItem = tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        binding?.viewPager?.currentItem = 0
        // A limit of 3 is at least the page count minus one (2), so all three fragments stay alive
        // and the dispatcher can fill tabs that are not on screen.
        binding?.viewPager?.offscreenPageLimit = 3
        // The listener is set last, after the fragment instances it routes to exist.
        stickerVM.setStickerListListener(StickerDispatcher(free, hot, otherBrowserCategory))
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the view model stops receiving results once the activity is
        // closing.
        stickerVM.unregisterFromService()
    }

    /**
     * Holds the same fragment instances given to the adapter; group ids other than -1, 0, 1 and 2
     * fall through the when and are ignored.
     */
    private class StickerDispatcher internal constructor(private val free: StickerFragment,
                                                         private val hot: StickerFragment,
                                                         private val otherBrowserCategory: StickerFragment) : MessageListener<List<Sticker>> {
        // -1 clears every tab, any other value is the index of the tab to fill
        override fun onMessagesReady(messages: List<Sticker>?, groupId: Int) {
            when (groupId) {
                -1 -> {
                    free.onStickersLoaded(null)
                    hot.onStickersLoaded(null)
                    otherBrowserCategory.onStickersLoaded(null)
                }
                0 -> free.onStickersLoaded(messages)
                1 -> hot.onStickersLoaded(messages)
                2 -> otherBrowserCategory.onStickersLoaded(messages)
            }
        }
    }
}
