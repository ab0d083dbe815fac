/*
 * Builds a three-tab contacts screen: a TabLayout with custom checkbox tabs for official accounts,
 * contacts and groups, paired with a ViewPager that holds one child fragment per tab. Tab index
 * and page index must stay aligned, because both the tab listener and the search button map
 * positions straight to pages and search types. The pager opens on the contacts page. The search
 * bar launches LocalSearchActivity with a type string chosen from the page currently shown.
 */
package com.fenlerel.messenger.ui.fragment

import android.graphics.drawable.Drawable
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.widget.CheckBox
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseFragment
import com.fenlerel.messenger.databinding.ContactFragmentBinding
import com.fenlerel.messenger.ui.activity.LocalSearchActivity
import com.fenlerel.messenger.ui.adapter.MyFragmentPagerAdapter
import com.fenlerel.messenger.viewmodel.ProfileViewModel
import org.jetbrains.anko.support.v4.startActivity
import java.lang.ref.WeakReference

class ContactFragment : BaseFragment<ContactFragmentBinding, ProfileViewModel>() {
    override fun initView() {
        // The view model gets a weak reference to the host activity; activity!! throws if the
        // fragment is not attached when this runs.
        binding?.viewModel = ProfileViewModel(WeakReference(activity!!), socketClient)
        binding?.fragment = this
        viewModel = binding?.viewModel
        viewModel?.initialize()

        // Index 0 falls to the else branch (official accounts), 1 is contacts and 2 is groups,
        // which matches the order of the fragment list below.
        for (i in 0..2) {
            //新建一个view，即TabLayout的tab
            val itemView = LayoutInflater.from(activity).inflate(R.layout.tab_contact, null)
            val tab = binding?.tablayoutContact?.newTab()?.setCustomView(itemView)
            val cb_contact_tab = itemView.findViewById<CheckBox>(R.id.cb_contact_tab) as CheckBox

            // 选取icon 跟 名字
            val drawable: Drawable
            val text: String
            when (i) {
                1 -> {
                    drawable =
                        ContextCompat.getDrawable(activity!!, R.drawable.ic_contact_list_selector)!!
                    text = getString(R.string.contact)
                }
                2 -> {
                    drawable = ContextCompat.getDrawable(activity!!, R.drawable.ic_group_selector)!!
                    text = getString(R.string.group)
                }
                else -> {
                    drawable =
                        ContextCompat.getDrawable(activity!!, R.drawable.ic_official_account_selector)!!
                    text = getString(R.string.official_accounts)
                }
            }
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            cb_contact_tab.setCompoundDrawables(drawable, null, null, null)
            // 设置名字
            cb_contact_tab.text = text
            binding?.tablayoutContact?.addTab(tab!!)
        }

        //界面对应的fragment
        val fragments = arrayListOf<Fragment>(ContactOfficialFragment(), ContactChildFragment(), ContactGroupFragment())

        //设置适配
        binding?.viewpagerContact?.adapter = MyFragmentPagerAdapter(childFragmentManager, fragments)

        //让TabLayout和ViewPager相互关联
        binding?.viewpagerContact?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding?.tablayoutContact))
        // Swiping updates the tab through the listener above, and selecting a tab moves the pager
        // through the listener below, so the two stay in step both ways; starting on page 1 opens
        // the contacts list.
        binding?.viewpagerContact?.currentItem = 1
        // With three pages, a limit of 3 keeps every child fragment alive instead of letting the
        // pager destroy off-screen ones.
        binding?.viewpagerContact?.offscreenPageLimit = 3

        binding?.tablayoutContact?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // tab!! assumes the callback always passes a tab.
                binding?.viewpagerContact?.currentItem = tab!!.position
            }
        })

        binding?.layoutContactSearch?.setOnClickListener{
            // currentItem is the page index; 0, 1 and 2 map to the "official", "contact" and
            // "group" search types, and any other value starts nothing.
            val type = binding?.viewpagerContact?.currentItem
            when (type) {
                0 -> {
                    startActivity<LocalSearchActivity>("type" to "official")
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
                1 -> {
                    startActivity<LocalSearchActivity>("type" to "contact")
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
                2 -> {
                    startActivity<LocalSearchActivity>("type" to "group")
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact
    }

    override fun initData() {

    }
}
