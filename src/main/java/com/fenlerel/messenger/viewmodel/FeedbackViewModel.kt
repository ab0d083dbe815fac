package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.ObservableField
import android.widget.EditText
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.FeedbackBean
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.fenlerel.messenger.util.ChatDataHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference

/**
 * Registers itself with EventDispatcher on creation and only reacts to tag 2206 responses and
 * errors.
 */
class FeedbackViewModel(
        val weakReference:WeakReference<Context>,
    private val  processorMain: SocketManager) : BaseViewModel(), StreamListener {
    /**
     * Lazy, so the context is read on first command; this throws if the context has already been
     * collected by then.
     */
    private val commandHandler by lazy { MessengerCommands(processorMain, weakReference.get()!!) }
    private val parser by lazy { ResourceFetcher() }
    private var listener: MessageListener<List<FeedbackBean>?>? = null
    val arrayEditText by lazy { mutableListOf<WeakReference<EditText>>() }
    private val conversationDao by lazy { ConversationHistoryDao() }
    val feedbackContent by lazy { ObservableField("") }
    val sendTextContent by lazy { ObservableField("") }


    init {
        EventDispatcher.addDataObserver(this)
    }

    fun sendRequest(reason: Int) {

        // The reason goes out as text, and the reply arrives later in onResponse under the same
        // tag 2206.
        commandHandler.onCommand(2206, "$reason")


    }

    fun setListener(listener: MessageListener<List<FeedbackBean>?>) {
        this.listener = listener
    }

    fun saveMessage(msgContent: String,time: String) {
        val accountId = AppConfig2.lastLoginResult
        // Peer and conversation share "-1010"; markConversationRead looks up this same id with
        // type 6, so both must stay in step.
        val toUid = "-1010"
        val conversationId = "-1010"
        // accountId, peerId, conversationId, message, isConversationRoot, 0, type, dateTime, readOnDevice
        val sentMessage = MessageDto(
            Security.encrypt(accountId),
            Security.encrypt(toUid),
            Security.encrypt(conversationId),
            msgContent,
            1,
            0,
            6,
            time,
            "0"
        )
        val dto = ChatDataHelper.updateConversationFromMessage(sentMessage)
        // The message is the user's own, so the whole conversation counts as read.
        dto.readMsgCount = dto.totalMsgCount

        this.conversationDao.update(dto)

        EventDispatcher.dispatch(EventDispatcher.getTypeMessage(), 10001, "ok")
    }

     fun markConversationRead() {


        // The lookup matches only if encrypting "-1010" gives the same value as when the row was
        // saved.
        val conversationDto: ConversationHistoryDto? = conversationDao.queryBuilder()?.where()?.eq("conversationId", Security.encrypt("-1010"))
            ?.and()?.eq("type", 6)
            ?.queryForFirst()
        // With no stored conversation, nothing is updated and no event is sent.
        if(conversationDto!=null){
            conversationDto.let {

                it.readMsgCount = it.totalMsgCount
                conversationDao.update(it)
                EventDispatcher.dispatch(EventDispatcher.getTypeMessage(), 10001, "ok")
            }}

    }

    override fun onResponse(tag: Int, any: Any?) {
        // A null payload is ignored, and the listener is not called.
        if(tag==2206 && any!=null){
            val response = any.toString()
            when(response){
                "failure","empty"->{
                    listener?.onMessagesReady(null)
                }

                else->{
                    // The reply is a space-separated token list.
                    val responseList = any.toString().split(" ")
                    listener?.onMessagesReady(parser.fetchFeedbackList(responseList))
                }
            }

        }
    }

    override fun onStreamData(tag: Int, streamDataBean: RecordStreamDataBean) {
    }

    override fun onError(tag: Int, errorData: Any?) {
       // Errors for other tags are ignored, since the dispatcher is shared.
       if(tag==2206){
           listener?.onMessagesReady(null)
       }
    }
}
