/*
 * Runs a local search over one kind of item, chosen by the "type" string extra: conversations,
 * contacts, groups, official accounts or selectable members. onCreate reads that extra, registers
 * the matching row binders and click handlers on one shared MultiTypeAdapter, and sets the layout
 * manager. A search key press in the input field calls searchKeyword, which filters data from a
 * view model on a background thread, then swaps the adapter items and clears the input on the UI
 * thread. In member mode, selection callbacks stamp and re-sort contactResults in place, so that
 * list must stay the one the adapter is showing.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.LocalSearchBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.GroupsDto
import com.fenlerel.messenger.ui.adapter.ContactChildAdapter
import com.fenlerel.messenger.ui.adapter.CreateGroupAdapter
import com.fenlerel.messenger.ui.adapter.GroupContactAdapter
import com.fenlerel.messenger.ui.adapter.OfficialContactAdapter
import com.fenlerel.messenger.ui.adapter.conversation.ConversationFeedbackBinder
import com.fenlerel.messenger.ui.adapter.conversation.ConversationGroupBinder
import com.fenlerel.messenger.ui.adapter.conversation.ConversationItemBinder
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.viewmodel.ChatViewModel as ChatVM
import com.fenlerel.messenger.viewmodel.ContactViewModel as ContactVM
import com.fenlerel.messenger.viewmodel.GroupViewModel as GroupVM
import com.fenlerel.messenger.viewmodel.StubViewModel2
import java.lang.ref.WeakReference
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

class LocalSearchActivity : BaseActivity<LocalSearchBinding, StubViewModel2>() {

    /**
     * Set once in onCreate and read later by searchKeyword and onPrepareOptionsMenu, which expect
     * it to be assigned already.
     */
    private lateinit var type: String
    /**
     * One adapter for the whole screen; onCreate takes a single branch, so each launch registers
     * bindings for only one item kind.
     */
    private val adapter = MultiTypeAdapter()
    /**
     * Each search replaces these lists with new ones. In member mode the selection callback
     * indexes contactResults by adapter position, so it must match adapter.items.
     */
    private var conversationResults: MutableList<ConversationHistoryDto> = mutableListOf()
    private var contactResults: MutableList<ContactDto> = mutableListOf()
    private var groupResults: MutableList<GroupsDto> = mutableListOf()
    private var officialResults: MutableList<ContactDto> = mutableListOf()

    /**
     * These view models are lazy, so each is built only when the chosen mode first touches it;
     * each gets a weak reference to this activity.
     */
    private val chatVM: ChatVM by lazy {
        ChatVM(WeakReference(this), processorMain)
    }
    private val contactVM: ContactVM by lazy {
        ContactVM(WeakReference(this), processorMain)
    }
    private val groupVM: GroupVM by lazy {
        GroupVM(WeakReference(this), processorMain)
    }
    /**
     * Kept as a field because the selection callback asks it for the current selection count.
     */
    private val memberBinder: CreateGroupAdapter by lazy {
        CreateGroupAdapter()
    }

    override fun getLayoutId(): Int = R.layout.activity_local_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding?.setActivity(this)
        mBinding?.viewModel = StubViewModel2(WeakReference(this))
        setViewModel(mBinding?.viewModel)
        // A missing extra throws here. A value outside the five cases registers no binder, and a
        // later search does nothing.
        type = intent.getStringExtra("type")!!
        when(type) {
            "chat" -> showConversationList()
            "contact" -> showContactList()
            "group" -> showGroupList()
            "official" -> showOfficialList()
            "member" -> {
                // Makes onPrepareOptionsMenu run again now that type is "member", so the confirm
                // item becomes visible.
                invalidateOptionsMenu()
                showMemberList()
            }
        }
        // Every path returns false, so the event is never reported as consumed.
        mBinding?.etLocalSearchContent?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                UiUtils.hideKeyboard(mBinding?.etLocalSearchContent!!)
                val keyword = mBinding?.etLocalSearchContent?.text?.toString()
                // A blank entry such as "   " is ignored, and the list keeps its previous results.
                if (keyword.isNullOrBlank()) {
                    return@setOnEditorActionListener false
                }
                searchKeyword(keyword)
            }
            false
        }
    }
    private fun showConversationList() {
        val itemBinder = ConversationItemBinder(chatVM)
        val feedbackBinder = ConversationFeedbackBinder()
        val groupBinder = ConversationGroupBinder()
        // One class maps to three binders; ConversationTypeMapper picks which one draws each row.
        adapter.register(ConversationHistoryDto::class.java)
            .to(itemBinder, feedbackBinder, groupBinder)
            .withClassLinker(ConversationTypeMapper)
        mBinding?.recyclerView?.adapter =adapter
        mBinding?.recyclerView?.layoutManager =LinearLayoutManager(this)
        itemBinder.apply {
            setLongClickEnabled(false)
            setEachItemClick(object : ItemAdapter.IndexedConsumer<ConversationHistoryDto> {
                override fun onItem(
                    position: Int,
                    item: ConversationHistoryDto,
                ) {
                    // Conversations of type 6 open the feedback record screen; all others open the
                    // chat. Both receive the item as the "conversation" extra.
                    if (item.type != 6) {
                        startActivity<ChatActivity>("conversation" to item)
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }else {
                        startActivity<FeedbackRecordActivity>("conversation" to item)
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                }
            })
        }
        groupBinder.apply {
            setLongClickEnabled(false)
            setEachItemClick(object : ItemAdapter.IndexedConsumer<ConversationHistoryDto> {
                override fun onItem(
                    position: Int,
                    item: ConversationHistoryDto,
                ) {
                    // Group conversation rows open the group screen with the tapped item.
                    startActivity<GroupInventActivity>("conversation" to item)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            })
        }
        feedbackBinder.apply {
            setLongClickEnabled(false)
            setEachItemClick(object : ItemAdapter.IndexedConsumer<ConversationHistoryDto> {
                override fun onItem(
                    position: Int,
                    item: ConversationHistoryDto,
                ) {
                    // Feedback rows open SearchActivity with no extras.
                    startActivity<SearchActivity>()
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            })
        }
    }

    private fun showContactList() {
        val childAdapter =ContactChildAdapter(contactVM)
        adapter.register(ContactDto::class.java,childAdapter)
        mBinding?.recyclerView?.adapter =adapter
        mBinding?.recyclerView?.layoutManager =LinearLayoutManager(this)
        childAdapter.setLongClickEnabled(false)
        childAdapter.setEachItemClick(object : ItemAdapter.IndexedConsumer<ContactDto> {
            override fun onItem(
                position: Int,
                item: ContactDto,
            ) {
                // The tapped contact is passed on as the "contact" extra.
                startActivity<ContactDetailActivity>("contact" to item)
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        })
    }

    private fun showGroupList() {
        val groupAdapter =GroupContactAdapter()
        mBinding?.recyclerView?.adapter =adapter
        mBinding?.recyclerView?.layoutManager =LinearLayoutManager(this)
        adapter.register(GroupsDto::class.java,groupAdapter)
        groupAdapter.setLongClickEnabled(false)
        groupAdapter.setEachItemClick(object : ItemAdapter.IndexedConsumer<GroupsDto> {
            override fun onItem(
                position: Int,
                item: GroupsDto,
            ) {
                startActivity<GroupDetailActivity>("group" to item)
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        })
    }

    private fun showOfficialList() {
        val groupAdapter =OfficialContactAdapter()
        mBinding?.recyclerView?.adapter =adapter
        // Official accounts use a three-column grid, unlike the single-column lists of the other
        // modes.
        mBinding?.recyclerView?.layoutManager =GridLayoutManager(this,3)
        adapter.register(ContactDto::class.java,groupAdapter)
        groupAdapter.setLongClickEnabled(false)
        groupAdapter.setEachItemClick(object : ItemAdapter.IndexedConsumer<ContactDto> {
            override fun onItem(
                position: Int,
                item: ContactDto,
            ) {
                startActivity<OfficialDetailActivity>("official" to item)
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        })
    }

    private fun showMemberList() {
        // The binder comes from the lazy field so the callback below can read its selection.
        adapter.register(ContactDto::class.java,memberBinder)
        mBinding?.recyclerView?.adapter =adapter
        mBinding?.recyclerView?.layoutManager =LinearLayoutManager(this)
        memberBinder.setLongClickEnabled(false)
        memberBinder.setSelectListener(object : ItemAdapter.PlainCallback {
            override fun onStateChanged(
                position: Int,
                isSelected: Boolean,
            ) {
                // Selecting stamps the contact with the current time, and deselecting clears the
                // stamp to an empty string; the re-sort below uses the stamp.
                if (isSelected) {
                    contactResults[position].selectedTime =AppHelper.getNowDateTime()
                }else {
                    contactResults[position].selectedTime =""
                }
                // The count of selected rows comes from memberBinder itself, not from the stamps.
                groupVM.memberCount = memberBinder.getSelectedItems().size
                // Lists of zero or one item have nothing to reorder. Otherwise sorting can move
                // the tapped row, so the whole list is reassigned and fully refreshed rather than
                // updating one position.
                if (contactResults.size >1) {
                    contactResults.sortWith(ContactTimeComparator())
                }
                adapter.items = contactResults
                adapter.notifyDataSetChanged()
            }

            override fun onComplete() {
            }
        })


    }

    private fun searchKeyword(keyword: String) {
        // Filtering runs off the main thread. Adapter changes and the input reset happen only
        // inside uiThread, because views may be touched only on the main thread.
        doAsync {
            when(type) {
                "chat" -> {
                    conversationResults = mutableListOf()
                    val list = chatVM.conversationList.filter {
                        // Matching is a case-insensitive substring test on the title, so "TEAM"
                        // finds "Project team".
                        it.title.contains(keyword, true)
                    }?.toMutableList()
                    conversationResults.addAll(list!!)
                    // Copies the results, so the adapter gets a fresh list instance on each
                    // search.
                    conversationResults = conversationResults.toList().toMutableList()
                    uiThread {
                        adapter.items = conversationResults
                        adapter.notifyDataSetChanged()
                        // The input is cleared only after the new results are shown.
                        mBinding?.etLocalSearchContent?.setText(null)
                    }
                }
                "contact" -> {
                    contactResults = mutableListOf()
                    val list = contactVM.queryContactsExcludingSelf().filter {
                        // The memo name is used when it is set and non-blank; otherwise the
                        // nickname is used, with null treated as empty. For example, a contact
                        // with memo "Boss" and nickname "Ann" matches "bo" but not "ann".
                        if (it.memoName?.isNotBlank() ==true) it.memoName!!.contains(keyword, true)
                        else (it.nickname ?: "").contains(keyword, true)
                    }.toMutableList()
                    contactResults.addAll(list)
                    contactResults = contactResults.toList().toMutableList()
                    uiThread {
                        adapter.items = contactResults
                        adapter.notifyDataSetChanged()
                        mBinding?.etLocalSearchContent?.setText(null)
                    }
                }
                "group" -> {
                    groupResults = mutableListOf()
                    val list = groupVM.findGroups()?.filter {
                        it.name.contains(keyword, true)
                    }?.toMutableList()
                    groupResults.addAll(list!!)
                    groupResults = groupResults.toList().toMutableList()
                    uiThread {
                        adapter.items = groupResults
                        adapter.notifyDataSetChanged()
                        mBinding?.etLocalSearchContent?.setText(null)
                    }
                }
                "official" -> {
                    officialResults = mutableListOf()
                    // Official accounts come from queryGroupContacts and match on nickname only,
                    // never on memo name.
                    val list = contactVM.queryGroupContacts()?.filter {
                        (it.nickname ?: "").contains(keyword, true)
                    }?.toMutableList()
                    officialResults.addAll(list!!)
                    officialResults = officialResults.toList().toMutableList()
                    uiThread {
                        adapter.items = officialResults
                        adapter.notifyDataSetChanged()
                        mBinding?.etLocalSearchContent?.setText(null)
                    }
                }
                "member" -> {
                    contactResults = mutableListOf()
                    // Candidates come from groupVM.findContacts and use the same memo-or-nickname
                    // rule. The result replaces contactResults, which the selection callback
                    // indexes.
                    val list = groupVM.findContacts()?.filter {
                        if (it.memoName?.isNotBlank() ==true) it.memoName!!.contains(keyword, true)
                        else (it.nickname ?: "").contains(keyword, true)
                    }?.toMutableList()
                    contactResults.addAll(list!!)
                    contactResults = contactResults.toList().toMutableList()
                    uiThread {
                        adapter.items = contactResults
                        adapter.notifyDataSetChanged()
                        mBinding?.etLocalSearchContent?.setText(null)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The create_group menu is inflated in every mode; onPrepareOptionsMenu decides whether
        // its item is shown.
        menuInflater.inflate(R.menu.create_group, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_sure -> {
                // Returns true so the confirm tap stops here instead of going to the superclass.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.findItem(R.id.action_sure)
        // The confirm item is shown only in member mode.
        item?.isVisible = type == "member"
        return super.onPrepareOptionsMenu(menu)
    }

    // Picks the binder for a conversation row by its type
    private object ConversationTypeMapper :ClassLinker<ConversationHistoryDto> {
        /**
         * For example, a row of type 4 gets the feedback layout, a row of type 7 gets the group
         * layout, and any other type, including 6, gets the normal conversation layout.
         */
        override fun index(t: ConversationHistoryDto): Class<out ItemViewBinder<ConversationHistoryDto, *>> {
            return when(t.type) {
                4 -> ConversationFeedbackBinder::class.java
                7 -> ConversationGroupBinder::class.java
                else -> ConversationItemBinder::class.java
            }
        }
    }

    // Descending by selection time
    class ContactTimeComparator :Comparator<ContactDto> {
        /**
         * The arguments are swapped, so the later time sorts first: if p0 was selected at 10:00
         * and p1 at 10:05, the result is positive and p0 goes after p1.
         */
        override fun compare(p0: ContactDto, p1: ContactDto): Int {
            return compareValues(AppHelper.parseDateTime(p1.getSelectTime()!!),
                AppHelper.parseDateTime(p0.getSelectTime()!!))
        }
    }

}
