package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import me.panpf.sketch.SketchImageView
import java.lang.ref.WeakReference

/**
 * View model of the conversation list (and of the chat screen).
 */
class ChatViewModel(
    val weakReference: WeakReference<Context>,
    private val processorMain: SocketManager
) : BaseViewModel() {

    private val conversationHistoryDao by lazy { ConversationHistoryDao() }
    private var resultListener: MessageListener<in String>? = null

    init {
        EventDispatcher.addDataObserver(this)
    }

    /**
     * Every conversation of the database, pinned ones first (latest pin first), then the others
     * with the latest message first.
     */
    val conversationList: List<ConversationHistoryDto>
        get() = (conversationHistoryDao.queryAll() ?: listOf()).distinct()
            .sortedWith(ConversationTimeComparator())
            .sortedWith(SetTopTimeComparator())

    /**
     * The listener gets the list events: 10001 when conversations changed, 10006 and 10007 when
     * avatars or groups changed.
     */
    fun setResultListener(listener: MessageListener<in String>) {
        resultListener = listener
    }

    /**
     * The text of a conversation row: a draft, the text of the last message, or the name of its
     * kind.
     */
    fun buildConversationPreview(v: View, conversation: ConversationHistoryDto?): String? {
        if (conversation == null) return null
        if (!conversation.draft.isNullOrBlank()) return conversation.draft
        val kind = when (conversation.msgType) {
            2 -> R.string.voice_msg
            3 -> R.string.video_msg
            4 -> R.string.location_msg
            5 -> R.string.sticker_msg
            6 -> R.string.image_msg
            7 -> R.string.file_msg
            9 -> R.string.gift_sticker_msg
            12, 13 -> R.string.call
            else -> return conversation.lastContent
        }
        return v.context.getString(kind)
    }

    /**
     * A warning sign in front of the row's text when its last message failed to send (status 3).
     */
    fun getStatusDrawable(v: View, conversation: ConversationHistoryDto?): Drawable? {
        return if (conversation?.msgStatus == 3)
            ContextCompat.getDrawable(v.context, android.R.drawable.stat_notify_error)
        else null
    }

    override fun onObjectData(type: Int, data: Any?) {
        when (type) {
            10001, 10006, 10007 -> resultListener?.onMessagesReady(data?.toString(), type)
        }
    }

    override fun onRecordData(type: Int, data: RecordStreamDataBean) {
    }

    override fun onOtherData(type: Int, data: Any?) {
    }

    companion object BindingAdapters {

        /**
         * The team and the system accounts and the feedback row show the app icon, groups and
         * group invitations the group's avatar, every other row the contact's avatar.
         */
        @JvmStatic
        fun setConversationAvatar(v: SketchImageView, conversation: ConversationHistoryDto?) {
            if (conversation == null) return
            val id = conversation.conversationId
            v.options = AppConfig2.avatarDisplayOptions
            when {
                conversation.type == 6 || id == Security.encrypt(AppConfig2.appId)
                        || id == Security.encrypt("13610") || id == Security.encrypt("13609") ->
                    v.setImageResource(R.mipmap.ic_launcher)
                conversation.type == 2 || conversation.type == 7 ->
                    v.displayImage(AppHelper.getGroupAvatarUrl(Security.decrypt(id)))
                else -> v.displayImage(AppHelper.getAvatarUrl(Security.decrypt(id)))
            }
        }

        @JvmStatic
        fun bindConversationAvatar(v: SketchImageView, conversation: ConversationHistoryDto?) = setConversationAvatar(v, conversation)

        /**
         * The team and the system accounts are named by the app; every other row by its title.
         */
        @JvmStatic
        fun setConversationTitle(v: AppCompatTextView, conversation: ConversationHistoryDto?) {
            v.text = when (conversation?.conversationId) {
                null -> null
                Security.encrypt(AppConfig2.appId) -> v.context.getString(R.string.ICUE_TEAM)
                Security.encrypt("13610") -> v.context.getString(R.string.MESSAGE_CENTER)
                Security.encrypt("13609") -> v.context.getString(R.string.ICUE_PAY)
                else -> conversation.title
            }
        }
    }
}
