/*
 * Lists contacts other than the current user in a RecyclerView driven by a MultiTypeAdapter, with
 * a SuspensionDecoration for group headers and a side index bar. initData builds the
 * ContactViewModel, registers the row binder and its click handler, and subscribes to status
 * codes. loadData runs setupList, which fills and wires the list on its first call only. Later
 * status callbacks refill the same list on the UI thread and refresh the adapter and index bar.
 */
package com.fenlerel.messenger.ui.fragment

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseChildFragment
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ContactChildBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.ui.activity.ContactDetailActivity
import com.fenlerel.messenger.ui.adapter.ContactChildAdapter
import com.fenlerel.messenger.viewmodel.ContactViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration
import java.lang.ref.WeakReference
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.a.a
import org.jetbrains.anko.f

class ContactChildFragment : BaseChildFragment<ContactChildBinding, ContactViewModel>() {

    private var decoration: SuspensionDecoration? = null
    /**
     * The one list handed to the adapter, the decoration and the index bar; it is only cleared and
     * refilled in place, so all three keep reading the same instance.
     */
    private val contacts = mutableListOf<ContactDto>()
    private val adapter = MultiTypeAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_child
    }

    override fun loadData() {
        setupList()
    }

    override fun initData() {
        // The view model gets a weak reference to the host activity and the base class's
        // socketManager; activity!! throws if the fragment is not attached.
        binding?.viewModel = ContactViewModel(WeakReference(activity!!), socketManager)
        setViewModel(binding?.viewModel)
        // viewModel!! relies on setViewModel having stored the new instance just above; setupList
        // depends on the same field being set.
        val binder = ContactChildAdapter(viewModel!!)
        adapter.register(ContactDto::class.java, binder)
        binder.setSelectable(false)
        // Only the item is used; it is paired with the key "contact" for a.b, and then the
        // push-left animations are applied.
        binder.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<ContactDto> {
            override fun onItem(@Suppress("UNUSED_PARAMETER") index: Int, item: ContactDto) {
                a.b(activity!!, ContactDetailActivity::class.java, arrayOf("contact" to item))
                activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        })

        viewModel?.setStatusListener(object : MessageListener<String> {
            override fun onMessagesReady(result: String?, code: Int) {
                // Callbacks are re-posted to the UI thread because they change the list and notify
                // the adapter, and Android views may only be touched there.
                activity!!.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Codes 10002 to 10004 reload the contacts only when result is "ok"; 10006
                        // only redraws the existing rows; any other code is ignored.
                        when (code) {
                            10002,
                            10003,
                            10004 -> {
                                if (result != null && result == "ok") {
                                    contacts.clear()
                                    // The list is cleared first, so a reload replaces the rows
                                    // instead of duplicating them; the !! throws if the query
                                    // returns null.
                                    contacts.addAll(binding?.viewModel?.queryContactsExcludingSelf()!!)
                                    binding?.indexBar?.setmSourceDatas(contacts)?.invalidate()
                                    adapter.notifyDataSetChanged()
                                }
                            }

                            10006 -> adapter.notifyDataSetChanged()
                        }
                    }
                })
            }
        })
    }

    /**
     * Called from loadData; it depends on initData having already set viewModel.
     */
    private fun setupList() {
        // The guard runs setup once. If the first query returns no contacts, the list stays empty
        // and the whole block, including addItemDecoration, runs again on the next call.
        if (contacts.isEmpty()) {
            contacts.addAll(viewModel?.queryContactsExcludingSelf()!!)

            // RecyclerView
            val manager = LinearLayoutManager(activity)
            binding?.recyclerView?.layoutManager = manager
            binding?.recyclerView?.adapter = adapter
            // The adapter takes the same list instance, which is why the in-place refill in the
            // status listener is enough before calling notifyDataSetChanged.
            adapter.items = contacts
            adapter.notifyDataSetChanged()

            // DecorationItem
            decoration = SuspensionDecoration(activity, contacts)
                .d(f.b(activity!!, 12))
                .a(f.a(activity!!, 25))
                .c(ContextCompat.getColor(activity!!, R.color.colorDarkGray))
                .b(ContextCompat.getColor(activity!!, R.color.colorBackground))
            // The !! cannot fail, since the decoration was assigned just above.
            binding?.recyclerView?.addItemDecoration(decoration!!)

            // IndexBar
            binding?.indexBar
                ?.setNeedRealIndex(true)
                ?.setmLayoutManager(manager)
            // The index bar gets its layout manager first, then the shared list, and is then
            // redrawn.
            binding?.indexBar
                ?.setmSourceDatas(contacts)
                ?.invalidate()

            decoration?.a(contacts)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
