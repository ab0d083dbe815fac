/*
 * Shows the user's groups in a vertical list and opens GroupDetailActivity with the tapped
 * GroupsDto. initData wires the view model, adapter and click handler, then loads groups off the
 * main thread through getGroupData. getGroupData hands a fresh list to the adapter on the UI
 * thread. The view model's listener triggers either a full reload or just a redraw, depending on
 * the numeric id it reports.
 */
package com.fenlerel.messenger.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseChildFragment
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ContactGroupBinding
import com.fenlerel.messenger.db.model.GroupsDto
import com.fenlerel.messenger.ui.activity.GroupDetailActivity
import com.fenlerel.messenger.ui.adapter.GroupContactAdapter
import com.fenlerel.messenger.viewmodel.GroupViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference

class ContactGroupFragment : BaseChildFragment<ContactGroupBinding, GroupViewModel>() {

    private var groupList = mutableListOf<GroupsDto>() // mutable list
    private val adapter = MultiTypeAdapter()

    override fun initData() {
        binding?.viewModel = GroupViewModel(WeakReference(activity!!), socketClient)
        viewModel = binding?.viewModel
        val groupContacts = GroupContactAdapter()
        adapter.register(GroupsDto::class.java, groupContacts)
        groupContacts.setSelectable(false)
        groupContacts.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<GroupsDto>{
            override fun onItem(pos: Int, item: GroupsDto) {
                startActivity<GroupDetailActivity>("group" to item)
                activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }

        })
        binding?.recyclerView?.adapter = adapter
        val layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.layoutManager = layoutManager
        getGroupData()
        viewModel?.setListener(object :
            MessageListener<String> {
            // Events with a null payload are ignored; 10008 clears the list and refetches, 10007
            // only redraws the items the adapter already holds, and other ids do nothing.
            override fun onMessagesReady(event: String?, id: Int) {
                if (event != null) {
                    when (id) {
                        10008 -> {
                            groupList = mutableListOf()
                            getGroupData()
                        }
                        10007 -> {
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    private fun getGroupData() {
        doAsync{
            // findGroups runs on a background thread; if it returns null, nothing changes and the
            // adapter keeps its old items.
            binding?.viewModel?.findGroups()?.let { it ->
                groupList = mutableListOf()
                groupList.addAll(it)
                // The copy makes the list handed to the adapter a separate object from the one
                // filled just above.
                groupList = groupList.toList().toMutableList()// 复制为新的列表
                uiThread {
                    adapter.items = groupList
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_group
    }

    override fun loadData() {}

}
