/*
 * Shows the conversation list in a RecyclerView, built from the view model's conversationList, and
 * opens a different activity depending on the tapped row's binder and type. initView must run
 * before initData: it creates the ChatViewModel that loadConversations reads and registers the
 * three row binders, which ConversationTypeRouter chooses between. A long press stores the row in
 * selectedItem and opens tipsDialog. The dialog's delete and set-top handlers do database work on
 * a background thread, then update the shared conversations list and the adapter on the UI thread.
 * A result listener on the view model reloads or redraws the list when it is told to.
 */
package com.fenlerel.messenger.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import android.widget.TextView

import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.id.tv_dialog_chat_tips_cancel
import com.fenlerel.messenger.R.id.tv_dialog_chat_tips_delete
import com.fenlerel.messenger.R.id.tv_dialog_chat_tips_set_top
import com.fenlerel.messenger.base.BaseFragment
import com.fenlerel.messenger.base.ItemAdapter.IndexedConsumer
import com.fenlerel.messenger.base.ItemAdapter.IndexedPredicate
import com.fenlerel.messenger.databinding.ChatBindingBase
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.model.Common as CommonItem
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.ui.activity.ChatActivity
import com.fenlerel.messenger.ui.activity.FeedbackRecordActivity
import com.fenlerel.messenger.ui.activity.GroupInventActivity
import com.fenlerel.messenger.ui.activity.LocalSearchActivity
import com.fenlerel.messenger.ui.activity.SearchActivity
import com.fenlerel.messenger.ui.adapter.conversation.ConversationFeedbackBinder
import com.fenlerel.messenger.ui.adapter.conversation.ConversationGroupBinder
import com.fenlerel.messenger.ui.adapter.conversation.ConversationItemBinder
import com.fenlerel.messenger.ui.adapter.ChatTitleAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.viewmodel.ChatViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.widget.CustomDialog

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.drakeet.multitype.MultiTypeAdapter

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

/**
 * 聊天界面
 */
class ChatFragment : BaseFragment<ChatBindingBase, ChatViewModel>() {

    /**
     * Row chosen by the last long press; the tips dialog handlers read it, and it stays null until
     * the first long press.
     */
    private var selectedItem: ConversationHistoryDto? = null
    /**
     * The same list object is handed to the adapter as its items, so removing from it and then
     * calling notifyItemRemoved keeps the two in step.
     */
    private var conversations: MutableList<ConversationHistoryDto> = mutableListOf()
    private val adapter = MultiTypeAdapter()
    private val conversationHistoryDao: ConversationHistoryDao by lazy { ConversationHistoryDao() }
    /**
     * Built lazily on first access, which is bindTipsDialog in initView; activity!! means the
     * fragment must be attached by then.
     */
    private val tipsDialog by lazy {
        CustomDialog(activity!!, AppConfig.pendingCount / 3, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_chat_tips, R.style.CustomDialog).apply {
            findViewById<TextView>(tv_dialog_chat_tips_cancel)?.setOnClickListener {
                this.dismiss()
            }
            findViewById<TextView>(tv_dialog_chat_tips_delete)?.setOnClickListener {
                /**
                 * delete conversation
                 */
                if (selectedItem != null) {
                    // The database deletes run off the main thread; the list change and the
                    // adapter notification are posted back in uiThread.
                    doAsync {
                        val position = conversations.indexOfFirst { it.conversationId == selectedItem?.conversationId }
                        if (position != -1) {
                            /**
                             *  delete conversation list record
                             */
                            ChatDataHelper.instance.deleteConversationHistory(selectedItem!!.conversationId, selectedItem!!.type)
                            /**
                             * delete conversation record
                             */
                            ChatDataHelper.instance.deleteMessagesByConversation(selectedItem!!.conversationId)

                            // RecyclerView adapter changes must happen on the main thread, which
                            // is why the removal is done here and not in the background block.
                            uiThread {
                                conversations.removeAt(position)
                                adapter.notifyItemRemoved(position)
                                dismiss()
                            }
                        }
                    }
                }
            }
            findViewById<TextView>(tv_dialog_chat_tips_set_top)?.setOnClickListener {
                selectedItem?.let { item ->
                    doAsync {
                        // Toggle: a null or blank setTopTime gets the current time in "yyyy-MM-dd
                        // HH:mm:ss" form, and any other value is cleared to null.
                        if (item.setTopTime.isNullOrBlank()) {
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            item.setTopTime = sdf.format(Date(System.currentTimeMillis()))
                        } else {
                            item.setTopTime = null
                        }
                        conversationHistoryDao.update(item)

                        uiThread {
                            loadConversations()
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads only when the list is empty, so a second initData call keeps rows already shown,
     * including local removals.
     */
    override fun initData() {
        if (conversations.isEmpty()) {
            loadConversations()
        }
    }

    /**
     * Rebuilds the list in place from the view model and redraws every row, so rows removed or
     * changed locally are replaced by whatever conversationList holds now.
     */
    fun loadConversations() {
        conversations.clear()
        // The !! throws if binding, the view model or its conversationList is null, so this must
        // run only after initView has set the view model.
        conversations.addAll(binding?.viewModel?.conversationList!!)
        // Assigning the same list again keeps adapter.items and conversations as one object.
        adapter.items = conversations
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat
    }

    /**
     * The order matters: the view model is created and stored before ConversationItemBinder, which
     * takes it in its constructor, and before setResultListener is called on it.
     */
    override fun initView() {
        binding?.fragment = this
        binding?.viewModel = ChatViewModel(WeakReference(activity!!), socketManager)
        viewModel = binding?.viewModel

        val itemProvider = ConversationItemBinder(binding?.viewModel!!)
        val feedbackProvider = ConversationFeedbackBinder()
        val groupProvider = ConversationGroupBinder()
        // One data class maps to three binders; for each row, ConversationTypeRouter returns the
        // binder class to use from the row's type.
        adapter.register(ConversationHistoryDto::class.java).to(itemProvider, feedbackProvider, groupProvider).withClassLinker(ConversationTypeRouter)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)

        itemProvider.run {
            setSelectable(false)
            setOnItemClick(object : IndexedConsumer<ConversationHistoryDto> {
                override fun onItem(i: Int, item: ConversationHistoryDto) {
                    // Within the item binder, type 6 opens FeedbackRecordActivity and every other
                    // type opens ChatActivity, both receiving the row under the "conversation"
                    // extra.
                    when (item.type) {
                        6 -> {
                            activity!!.startActivity<FeedbackRecordActivity>("conversation" to item)
                            activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                        }
                        else -> {
                            activity!!.startActivity<ChatActivity>("conversation" to item)
                            activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                        }
                    }
                }
            })

            // Updates the set-top label for the pressed row before showing the dialog, then
            // returns true so the long press counts as handled.
            setOnItemLongClickListener(object : IndexedPredicate<ConversationHistoryDto> {
                override fun filter(i: Int, item: ConversationHistoryDto): Boolean? {
                    selectedItem = item
                    if (selectedItem?.setTopTime.isNullOrBlank()) {
                        tipsDialog.findViewById<TextView>(tv_dialog_chat_tips_set_top)?.text = getString(R.string.sticky_on_top)
                    } else {
                        tipsDialog.findViewById<TextView>(tv_dialog_chat_tips_set_top)?.text = getString(R.string.remove_from_top)
                    }
                    tipsDialog.show()
                    return true
                }
            })
        }

        feedbackProvider.run {
            setSelectable(false)
            setOnItemClick(object : IndexedConsumer<ConversationHistoryDto> {
                override fun onItem(i: Int, item: ConversationHistoryDto) {
                    activity!!.startActivity<SearchActivity>()
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            })
        }

        groupProvider.run {
            setSelectable(false)
            setOnItemClick(object : IndexedConsumer<ConversationHistoryDto> {
                override fun onItem(i: Int, item: ConversationHistoryDto) {
                    activity!!.startActivity<GroupInventActivity>("conversation" to item)
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            })
        }

        // Callbacks are moved onto the UI thread because they touch the adapter; code 10001
        // reloads only when the result is exactly "ok", 10006 and 10007 redraw without reloading,
        // and any other code is ignored.
        viewModel?.setResultListener(object : MessageListener<String> {
            override fun onMessagesReady(result: String?, code: Int) {
                activity!!.runOnUiThread {
                    when (code) {
                        10001 -> {
                            if (result != null && result == "ok")
                                loadConversations()
                        }
                        10006, 10007 -> adapter.notifyDataSetChanged()
                    }
                }
            }
        })

        binding?.appBarLayout?.setExpanded(false)

        // The quick-link grid is filled only when AppHelper.applyAccountVisibility returns true
        // for the current user id.
        if (AppHelper.applyAccountVisibility(AppConfig.userId, null))
            showQuickLinks()

        // This first touch of tipsDialog builds it and installs the click handlers it uses from
        // then on.
        bindTipsDialog()

        binding?.searchLayout?.setOnClickListener {
            activity!!.startActivity<LocalSearchActivity>("type" to "chat")
            activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
    }

    private fun bindTipsDialog() {
        tipsDialog.apply {
            // At initView time selectedItem is still null, so the label starts as sticky_on_top;
            // the long-press handler sets it again for each row.
            if (selectedItem?.setTopTime.isNullOrBlank()) {
                findViewById<TextView>(tv_dialog_chat_tips_set_top)?.text = getString(R.string.sticky_on_top)
            } else {
                findViewById<TextView>(tv_dialog_chat_tips_set_top)?.text = getString(R.string.remove_from_top)
            }
            findViewById<TextView>(tv_dialog_chat_tips_cancel)?.setOnClickListener {
                this.dismiss()
            }
            findViewById<TextView>(tv_dialog_chat_tips_delete)?.setOnClickListener {
                if (selectedItem != null) {
                    val item = selectedItem!!
                    // Found on the UI thread before the background work; it serves only as an
                    // existence check, so a row that is not in the list triggers no delete.
                    val position = conversations.indexOfFirst { it.conversationId == item.conversationId }
                    doAsync {
                        if (position != -1) {
                            ChatDataHelper.instance.deleteConversationHistory(item.conversationId, item.type)
                            ChatDataHelper.instance.deleteMessagesByConversation(item.conversationId)

                            uiThread {
                                // The index is looked up again because the list may have been
                                // reloaded while the deletes ran; if the row is gone, nothing is
                                // removed, but the dialog still closes.
                                val index = conversations.indexOfFirst { it.conversationId == item.conversationId }
                                if (index != -1) {
                                    conversations.removeAt(index)
                                    adapter.notifyItemRemoved(index)
                                }
                                dismiss()
                            }
                        }
                    }
                }
            }
            findViewById<TextView>(tv_dialog_chat_tips_set_top)?.setOnClickListener {
                // Captures the item at click time, changes its setTopTime in place, saves it
                // through the DAO, then reloads the list and closes the dialog.
                selectedItem?.let { item ->
                    doAsync {
                        if (item.setTopTime.isNullOrBlank()) {
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            item.setTopTime = sdf.format(Date(System.currentTimeMillis()))
                        } else {
                            item.setTopTime = null
                        }
                        conversationHistoryDao.update(item)

                        uiThread {
                            loadConversations()
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a three-column grid with two fixed entries, types 0 and 2, each with an icon and a
     * title string; a tap passes the entry's type to AppHelper.openAppOrUrl along with a package
     * name and a fallback URL.
     */
    private fun showQuickLinks() {
        val list = mutableListOf<CommonItem>()
        list.add(CommonItem(0, R.drawable.ic_mall_icon, getString(R.string.MALL)))
        list.add(CommonItem(2, R.drawable.ic_saepeg_icon, getString(R.string.SAEPEG)))

        val titleAdapter = ChatTitleAdapter()
        val quickAdapter = MultiTypeAdapter()
        titleAdapter.setSelectable(false)
        quickAdapter.register(CommonItem::class.java, titleAdapter)
        binding?.titleRecyclerView?.adapter = quickAdapter
        binding?.titleRecyclerView?.layoutManager = GridLayoutManager(activity, 3)
        quickAdapter.items = list
        titleAdapter.setOnItemClick(object : IndexedConsumer<CommonItem> {
            override fun onItem(i: Int, item: CommonItem) {
                // The type 2 entry has no branch of its own, so it reaches the else case, which
                // passes a null package and opens only its URL.
                when (item.type) {
                    0 -> AppHelper.openAppOrUrl(WeakReference(activity!!), "com.fenlerel.mall.seychelles", targetUrl = "http://shop.example")
                    1 -> AppHelper.openAppOrUrl(WeakReference(activity!!), "com.fenlerel.bba", targetUrl = "http://www.portal.example/")
                    else -> AppHelper.openAppOrUrl(WeakReference(activity!!), null, targetUrl = "http://partner.example/")
                }
            }
        })
    }
}
