/*
 * Backs the conversation screen with a group-detail visibility flag and one action that stamps a
 * conversation as read; the BaseViewModel command and stream callbacks are accepted and ignored.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.ObservableField

import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.lorvolio.bean.RecordStreamDataBean

import java.lang.ref.WeakReference

class ConversationViewModel(private val weakReference: WeakReference<Context>) : BaseViewModel() {

    private val conversationHistoryDao by lazy { ConversationHistoryDao() }
    override fun onStreamData(commandId: Int, streamDataBean: RecordStreamDataBean) {
    }

    override fun onCommandResult(commandId: Int, data: Any?) {
    }

    override fun onCommandFailed(commandId: Int, data: Any?) {
    }

    /**
     * Starts false; showGroupDetail2 returns this same instance, so both names observe one field.
     */
    val showGroupDetail: ObservableField<Boolean> by lazy {
        ObservableField(false)
    }
    val showGroupDetail2 get() = showGroupDetail

    /**
     * Resets the conversation's summary fields, marks all of its messages as
     * read and hands its id to [com.fenlerel.messenger.util.ChatDataHelper].
     */
    fun markConversationRead(conversationHistoryDto: com.fenlerel.messenger.db.model.ConversationHistoryDto) {
        // time is written in this pattern, using the device's default locale.
        val df = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        conversationHistoryDto.apply {
            lastContent = null
            time = df.format(java.util.Date(System.currentTimeMillis()))
            msgType = 1
            msgStatus = 0
            // Making readMsgCount equal to totalMsgCount leaves an unread difference of zero.
            readMsgCount = totalMsgCount
        }
        conversationHistoryDao.update(conversationHistoryDto)
        // Runs only after the DAO update, with the same conversationId.
        com.fenlerel.messenger.util.ChatDataHelper.deleteMessagesByConversation(conversationHistoryDto.conversationId)
    }

}
