/*
 * Shows official accounts in a three-column grid and opens OfficialDetailActivity with the tapped
 * ContactDto. initData only stores a ContactViewModel on the binding. loadData reads it from
 * there, registers the adapter, and fetches the accounts off the main thread before showing them
 * on the UI thread.
 */
package com.fenlerel.messenger.ui.fragment

import android.support.v7.widget.GridLayoutManager
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseChildFragment
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ContactOfficialBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.ui.activity.OfficialDetailActivity
import com.fenlerel.messenger.ui.adapter.OfficialContactAdapter
import com.fenlerel.messenger.viewmodel.ContactViewModel
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference

class ContactOfficialFragment : BaseChildFragment<ContactOfficialBinding, ContactViewModel>() {

    private val officialList = mutableListOf<ContactDto>()
    private val adapter = MultiTypeAdapter()


    override fun loadData() {
        // The empty check makes setup and fetching happen once; if the fetch returns nothing or
        // null, the list stays empty and the next call repeats the whole setup.
        if (officialList.isEmpty()) {
            //定义数据Adapter
            val officialList2 = OfficialContactAdapter()
            //为了实现一对多功能
            //第一个参数是bean类
            //第二个参数是对应的Adapter
            adapter.register(ContactDto::class.java, officialList2)
            officialList2.setSelectable(false)
            officialList2.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<ContactDto>{
                override fun onItem(pos: Int, item: ContactDto) {
                    startActivity<OfficialDetailActivity>("official" to item)
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            })
            binding?.recyclerView?.adapter = adapter
            binding?.recyclerView?.layoutManager = GridLayoutManager(activity, 3)

            doAsync {
                // Results are appended to the same list the adapter is then given, so the
                // adapter's items and officialList are one object.
                binding?.viewModel?.queryGroupContacts()?.let { it ->
                    officialList.addAll(it)
                    uiThread {
                        adapter.items = officialList
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        }
    }

    override fun initData() {
        // Without this, binding?.viewModel is null in loadData and no accounts are fetched.
        binding?.viewModel = ContactViewModel(WeakReference(activity!!), socketClient)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_official
    }

}
