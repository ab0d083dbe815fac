package com.fenlerel.messenger.ui.activity

import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.View
import com.google.gson.reflect.TypeToken
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.MessageDao
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.databinding.ChatBinding
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.viewmodel.ChatViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.widget.RedPacketDialog
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ChatActivity : BaseActivity<ChatBinding, ChatViewModel>() {

    /**
     * The TypeToken subclass keeps the generic List<MessageDto> type at runtime for Gson.
     */
    class MessageListType : TypeToken<List<MessageDto>>()

    /**
     * Click listener that does nothing beyond the dialog's own handling.
     */
    object EmptyClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }

    /**
     * Only onFinish does anything. The timer holds the activity until it fires or is cancelled.
     */
    class DialogDismissTimer(private val activity: ChatActivity, private val view: View, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {

            activity.let {
                // Skips the dismiss while the activity is finishing.
                if(!it.isFinishing && it.popupNewPictureWindow2.isShowing){
                    it.popupNewPictureWindow2.dismiss()
                }
            }
        }
    }

    class RedPacketCallback(private val dto: MessageDto, private val activity: ChatActivity, private val redPacketCount: String, private val redPacketId: String, private val senderAccount: String, private val redPacketNote: String) :
        RedPacketDialog.RedPacketListener {

        override fun onDetailClick() {
            activity.viewModel?.handleRedPacket(true, dto)
        }

        /**
         * A receipt is sent only when the packet was actually opened.
         */
        override fun onOpenClick(opened: Boolean) {

            if (opened) {
                activity.viewModel?.sendRedPacketReceive(redPacketId, senderAccount, redPacketNote)
            }
        }
    }

    /**
     * Runs on a background thread. Adapter and view model updates are posted back to the UI
     * thread.
     */
    class InitialLoader(private val activity: ChatActivity) : (AnkoAsyncContext<ChatActivity>) -> Unit {
        override fun invoke(asyncContext: AnkoAsyncContext<ChatActivity>) {

            val historyMessages = activity.viewModel?.loadMessages(activity.conversation.conversationId, activity.chatTimestamp, activity.pageSize)

            if (historyMessages != null) {
                activity.chatList.addAll(historyMessages)
                activity.chatList.reversed()
            }

            asyncContext.uiThread {
                println(" chatList  " + activity.chatList)
                activity.adapter.setData(activity.chatList)
                activity.viewModel?.setMessageList(activity.chatList)
                activity.adapter.notifyDataSetChanged()
            }
        }
    }

    class ActivityResultLoader(private val activity: ChatActivity) : (AnkoAsyncContext<ChatActivity>) -> Unit {
        override fun invoke(asyncContext: AnkoAsyncContext<ChatActivity>) {

            // Cleared first so the reload replaces the list instead of appending the same messages
            // again.
            activity.chatList.clear()

            val historyMessages = activity.viewModel?.loadMessages(activity.conversation.conversationId, activity.chatTimestamp,  activity.pageSize)

            if (historyMessages != null) {
                activity.chatList.addAll(historyMessages)
                activity.chatList.reversed()
            }

            asyncContext.uiThread {

                activity.adapter.setData(activity.chatList)
                activity.viewModel?.setMessageList(activity.chatList)
                activity.adapter.notifyDataSetChanged()

                EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
            }
        }
    }

    inner class MessageLoader : Runnable {
        override fun run() {

            this@ChatActivity.doAsync {
                // The next page offset is the number of messages already loaded. For example, with
                // 40 loaded the query starts at 40, and new rows are inserted from position 40.
                chatTimestamp = chatList.size.toLong()
                val historyMessages = viewModel?.loadMessages(conversation.conversationId, chatTimestamp , pageSize)

                uiThread {

                    if (historyMessages != null && historyMessages.isNotEmpty()) {

                        chatList.addAll(historyMessages)
                        chatList.reversed()

                        adapter.setData(chatList)
                        viewModel?.setMessageList(chatList)
                        adapter.notifyItemRangeInserted(chatTimestamp.toInt(), historyMessages.size)

                        val newPosition = adapter.itemCount - historyMessages.size

                        binding?.refreshLayout?.recyclerView?.scrollToPosition(newPosition)
                    }

                    // Cleared even when nothing was loaded, so the indicator stops at the end of
                    // history.
                    binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = false
                }
            }
        }
    }

    /**
     * Each call returns a new DAO instance.
     */
    class MessageDaoFactory : () -> MessageDao {
        override fun invoke(): MessageDao {
            return MessageDao()
        }
    }

    class ContactDaoFactory : () -> ContactDao {
        override fun invoke(): ContactDao {
            return ContactDao()
        }
    }

    class MessageItemListener(private val activity: ChatActivity) : MessageListener<MessageDto> {
        override fun onItemClick(dto: MessageDto?, position: Int) {

            if (dto != null) {
                doAsync {
                    val index = activity.chatList.indexOf(dto)
                    dto.isCheckDelete = !dto.isCheckDelete

                    uiThread {
                        activity.adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    class DeleteTask(private val activity: ChatActivity, private val list: List<MessageDto>) : (AnkoAsyncContext<ChatActivity>) -> Unit {
        override fun invoke(asyncContext: AnkoAsyncContext<ChatActivity>) {

            // Storage deletion runs off the main thread before the list changes.
            ChatDataHelper.deleteMessages(list)

            asyncContext.uiThread {

                // Positions are read before removeAll, while the flagged messages are still in the
                // list.
                for ((index, message) in activity.chatList.withIndex()) {
                    if (message.isCheckDelete) {
                        activity.adapter.notifyItemRemoved(index)
                    }
                }

                activity.chatList.removeAll(list)
                activity.onNavigationBack()
            }
        }

    }
}
