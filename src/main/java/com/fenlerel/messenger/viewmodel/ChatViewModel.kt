package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.ContactVerifyDao
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.dao.GroupMemberDao
import com.fenlerel.messenger.db.dao.GroupsDao
import com.fenlerel.messenger.db.dao.MessageDao
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.db.model.StickerDto
import com.fenlerel.messenger.model.TemplateBean
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.ChatMessage
import com.fenlerel.messenger.module.MessengerCommands
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.speex.SpeexPlayer
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.widget.EmoticonsEditText
import com.fenlerel.messenger.widget.ImageUriConfig
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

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
     * Every conversation of the database, with the open contact requests and group invitations,
     * pinned ones first (latest pin first), then the others with the latest message first.
     */
    val conversationList: List<ConversationHistoryDto>
        get() = ((conversationHistoryDao.queryAll() ?: listOf()) + pendingRows()).distinct()
            .sortedWith(ConversationTimeComparator())
            .sortedWith(SetTopTimeComparator())

    /**
     * The contact requests that wait for an answer, as one type 4 row that counts them, and each
     * group that the user is invited to (status 0) as a type 7 row. They leave the list when
     * answered, which reloads it (10001).
     */
    private fun pendingRows(): List<ConversationHistoryDto> {
        val now = AppHelper.getNowDateTime()
        val invitations = (GroupsDao().queryBuilder()?.where()?.eq("status", 0)?.query() ?: listOf()).map {
            ConversationHistoryDto(conversationId = it.groupId, title = it.name, type = 7, time = now, memberCount = it.memberCount,
                lastContent = weakReference.get()?.getString(R.string.invite_you_to_join_a_group_chat))
        }
        val requests = ContactVerifyDao().queryBuilder()?.where()?.notIn("account", "")?.countOf() ?: 0L
        if (requests == 0L) return invitations
        return invitations + ConversationHistoryDto(conversationId = "contactverify", type = 4, time = now, totalMsgCount = requests.toInt(),
            title = weakReference.get()?.getString(R.string.search) ?: "")
    }

    /**
     * The listener gets the list events: 10001 when conversations changed, 10006 and 10007 when
     * avatars or groups changed.
     */
    fun setResultListener(listener: MessageListener<in String>) {
        resultListener = listener
    }

    /**
     * The text of a conversation row: a draft, the text of the last message (none once cleared),
     * the name of its kind, or the recall notice.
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
            10 -> R.string.message_recalled
            12, 13 -> R.string.call
            14 -> if (Gson().fromJson(conversation.lastContent, TemplateBean::class.java)?.data?.source.equals("icue transfer", true)) R.string.transfer else R.string.icue_red_packet
            else -> return conversation.lastContent ?: ""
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

    // ---- The chat screen ----

    /** The conversation the chat screen shows. */
    var conversation: ConversationHistoryDto? = null
        private set

    /** The chat screen's list (newest first), for the picture gallery. */
    var messageList: MutableList<MessageDto>? = null
        private set

    /** The voice message played last. */
    var currentMessage: MessageDto? = null

    /** The third field of the red-packet link last opened, read back by the chat screen's lookups. */
    var packetType: String? = null
        private set

    val messageDao by lazy { MessageDao() }
    val contactDao by lazy { ContactDao() }
    val commandHandler by lazy { MessengerCommands(processorMain, weakReference.get()!!) }

    val secretMode = ObservableField(false)
    val secretMode2 get() = secretMode
    val msgContent = ObservableField<String>()
    val msgContent2 get() = msgContent
    /** The draft of the conversation is the text of the input. */
    val conversationField get() = msgContent
    val showChoiceView = ObservableField(false)
    val showChoiceView2 get() = showChoiceView
    val showStickerView = ObservableField(false)
    val showStickerView2 get() = showStickerView
    val showVoiceView = ObservableField(false)
    val showVoiceView2 get() = showVoiceView
    val showExtraView = ObservableField(false)
    val showDelete = ObservableField(false)
    val showDelete2 get() = showDelete

    interface MessageActionListener {
        fun onMessageAction(data: MessageDto)
    }

    // The row listeners call these by what they report; the chat screen sets them under the names
    // of its setters below.
    /** Sent, received, read, recalled or downloaded messages, with the command code. */
    var sendListener: MessageListener<MessageDto>? = null
        private set
    var receiveListener: MessageListener<MessageDto>? = null
        private set
    /** A long-pressed message. */
    var updateListener: MessageListener<MessageDto>? = null
        private set
    /** A failed message tapped for resending. */
    var deleteListener: MessageListener<MessageDto>? = null
        private set
    /** A tapped gift sticker. */
    var replyListener: MessageListener<MessageDto>? = null
        private set
    /** A tapped red packet. */
    var forwardListener: MessageListener<MessageDto>? = null
        private set
    /** The choice panel was opened. */
    var statusListener: MessageListener<Int>? = null
        private set
    /** A call record tapped: code 12 calls again by voice, 13 by video. */
    var progressListener: MessageListener<Int>? = null
        private set
    /** A voice message started or stopped playing. */
    var playListener: MessageActionListener? = null
        private set
    private var streamListener: MessageListener<RecordStreamDataBean>? = null
    private var redPacketListener: MessageListener<String>? = null

    @JvmName("setSendListener")
    fun setResultListener(listener: MessageListener<MessageDto>) { sendListener = listener }
    fun setReceiveListener(listener: MessageListener<MessageDto>) { receiveListener = listener }
    fun setRecordListener(listener: MessageListener<MessageDto>) { updateListener = listener }
    fun setProgressListener(listener: MessageListener<MessageDto>) { deleteListener = listener }
    fun setStatusListener2(listener: MessageListener<MessageDto>) { replyListener = listener }
    fun setDeleteListener(listener: MessageListener<MessageDto>) { forwardListener = listener }
    fun setProcessListener(listener: MessageListener<Int>) { statusListener = listener }
    fun setUpdateListener2(listener: MessageListener<Int>) { progressListener = listener }
    fun setForwardListener(listener: MessageActionListener?) { playListener = listener }
    fun setPlayListener(listener: MessageActionListener?) { playListener = listener }
    /** The red-packet streams of 2318 (take) and 2319 (show). */
    fun setUpdateListener(listener: MessageListener<RecordStreamDataBean>) { streamListener = listener }
    /** The red-packet replies of 2318 (take) and 2319 (show). */
    fun setStatusListener(listener: MessageListener<String>) { redPacketListener = listener }

    /** Marks the message playing and redraws its row when playback starts and stops. */
    val voicePlayer: SpeexPlayer.PlayerListener = object : SpeexPlayer.PlayerListener {
        override fun onStart() {
            currentMessage?.let { it.isPlay = true; playListener?.onMessageAction(it) }
        }

        override fun onProgress(totalFrames: Int) {
        }

        override fun onStop() {
            currentMessage?.let { it.isPlay = false; playListener?.onMessageAction(it) }
        }
    }

    fun setConversation(conversation: ConversationHistoryDto) {
        this.conversation = conversation
    }

    fun setMessageList(list: MutableList<MessageDto>) {
        messageList = list
    }

    /** The encrypted id of the account logged in, as messages store their sender. */
    fun getAccountId(): String = Security.encrypt(AppConfig2.lastLoginResult)

    /** The member count of a group conversation, 0 for any other. */
    fun getMessageCount(): Int {
        val conversation = conversation ?: return 0
        if (conversation.type != 2) return 0
        return GroupsDao().queryById(conversation.conversationId)?.memberCount ?: 0
    }

    /** A page of the conversation's messages, newest first. */
    fun loadHistory(offset: Long, limit: Long): List<MessageDto>? {
        val conversationId = conversation?.conversationId ?: return null
        return messageDao.queryBuilder()?.orderBy("id", false)?.offset(offset)?.limit(limit)
            ?.where()?.eq("conversationId", conversationId)?.query()
    }

    /** Tells the server that the message with this server id was read. */
    fun markRead(msgId: String) = commandHandler.onCommand(2152, msgId)

    fun recallMessage(message: MessageDto) {
        commandHandler.dispatchChatMessage(2159, ChatMessage(Security.decrypt(message.conversationId).toInt(),
            message.msgId, message.msgType.toByte(), 0, message.msgContent,
            if (message.type == 2) "chatgroup" else "account"))
    }

    fun resendMessage(message: MessageDto) {
        doAsync(ResendMessageAction(this, message))
    }

    /** Asks the server again for the file of a received message. */
    fun deleteMessageAsync(message: MessageDto) {
        doAsync(MarkSendFailedAction(this, message))
    }

    /**
     * Keeps the newest message and the draft in the conversation list, where the conversation now
     * counts as read.
     */
    fun saveConversation(conversation: ConversationHistoryDto, message: MessageDto, draft: String?) {
        val history = conversationHistoryDao.queryBuilder()?.where()
            ?.eq("conversationId", conversation.conversationId)?.queryForFirst() ?: return
        history.draft = if (draft.isNullOrEmpty()) null else draft
        history.lastContent = message.msgContent
        history.msgType = message.msgType
        history.msgStatus = message.msgStatus
        history.time = message.time
        history.readMsgCount = history.totalMsgCount
        conversationHistoryDao.update(history)
        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
    }

    /** A recorded voice message is stored as "<file>/<seconds>". */
    fun sendVoice(filePath: String, length: Int) =
        sendMessage("$filePath/$length", 2, 2154, File(filePath).name, length.toString())

    /** The picture lies in the photo folder; the server gets its name with the file type. */
    fun sendPicture(path: String) =
        sendMessage(path, 6, 2138, File(path).name + "." + FileUtil.detectFileType(path))

    fun sendVideo(path: String) = sendMessage(path, 3, 2155, path)

    fun sendFile(path: String) = sendMessage(path, 7, 2156, path)

    /** The address is "<latitude>_<longitude>_<address>". */
    fun sendLocation(address: String) = sendMessage(address, 4, 2153, address)

    /** A sticker goes to the server as "sticker_<pack>_<file>". */
    fun sendSticker(sticker: StickerDto) {
        val file = File(sticker.path ?: return)
        sendMessage(file.path, 5, 2153, "sticker_" + file.parentFile.name + "_" + file.name)
    }

    /**
     * Stores the outgoing message, shows it in the chat and hands it to the server. The store
     * waits, so it runs in the background.
     */
    private fun sendMessage(content: String, msgType: Int, code: Int, data: String, other: String? = null) {
        val conversation = conversation ?: return
        doAsync {
            val message = ChatDataHelper.createOutgoingMessage(conversation.conversationId, content, msgType, conversation.type)
            uiThread { sendListener?.onMessagesReady(message, code) }
            commandHandler.dispatchChatMessage(code, ChatMessage(Security.decrypt(message.conversationId).toInt(),
                message.id, message.msgType.toByte(), message.snapTime?.toInt() ?: 0, data,
                if (message.type == 2) "chatgroup" else "account", other))
        }
    }

    /** The record of a voice call started from the chat; CallViewModel writes its outcome. */
    fun createVoiceCallMessage(): MessageDto? = conversation?.let {
        ChatDataHelper.createOutgoingMessage(it.conversationId, "", 12, it.type)
    }

    fun createVideoCallMessage(): MessageDto? = conversation?.let {
        ChatDataHelper.createOutgoingMessage(it.conversationId, "", 13, it.type)
    }

    /**
     * Asks the server for the state of the red packet of a template message (2319); the reply
     * reaches the status listener.
     */
    fun handleRedPacket(isSingle: Boolean, message: MessageDto) {
        val link = redPacketLink(message) ?: return
        packetType = link[2]
        commandHandler.onCommand(2319, if (isSingle) "account" else "chatgroup", link[1], link[3])
    }

    /** Takes the red packet (2318). */
    fun openRedPacket(receiveType: String, chatId: String, redPacketTag: String, redPacketState: String, message: MessageDto) {
        redPacketLink(message)?.let { packetType = it[2] }
        commandHandler.onCommand(2318, receiveType, chatId, redPacketTag)
    }

    /** The fields of "redpacket://<receive type>,<chat id>,<packet type>,<tag>" in the template. */
    private fun redPacketLink(message: MessageDto): List<String>? {
        val url = Gson().fromJson(message.msgContent, TemplateBean::class.java)?.url ?: return null
        if (!url.startsWith("redpacket://")) return null
        return url.removePrefix("redpacket://").split(",").takeIf { it.size > 3 }
    }

    /** Asks for a video: "msg" for one of a chat (2157), any other type for a timeline one (2167). */
    fun sendRequest(requestType: String?, path: String) =
        commandHandler.onCommand(if (requestType == "msg") 2157 else 2167, path)

    /** The message of this conversation whose local id the event carries. */
    private fun findMessage(data: Any?): MessageDto? {
        val id = data?.toString()?.toLongOrNull() ?: return null
        return messageDao.queryById(id)?.takeIf { it.conversationId == conversation?.conversationId }
    }

    override fun onObjectData(type: Int, data: Any?) {
        when (type) {
            10001, 10006, 10007 -> resultListener?.onMessagesReady(data?.toString(), type)
            2157, 2167 -> resultListener?.onMessagesReady(data?.toString(), type)
            2318, 2319 -> redPacketListener?.onMessagesReady(data?.toString(), type)
            // the conversation list (no conversation) reloads for a message sent, received or changed
            2138, 2152, 2153, 2154, 2155, 2156, 2159, 2162, 2163, 2164, 2165 ->
                if (conversation == null) resultListener?.onMessagesReady("ok", 10001)
                else findMessage(data)?.let { sendListener?.onMessagesReady(it, type) }
        }
    }

    override fun onRecordData(type: Int, data: RecordStreamDataBean) {
        when (type) {
            2318, 2319 -> streamListener?.onMessagesReady(data, type)
        }
    }

    /** Failed sends and downloads carry the message's local id. */
    override fun onOtherData(type: Int, data: Any?) {
        when (type) {
            2138, 2153, 2154, 2155, 2156, 3000, 2162, 2163, 2164, 2165 ->
                findMessage(data)?.let { sendListener?.onMessagesReady(it, type) }
        }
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

        // ---- Rows of the chat screen ----

        private fun isMine(message: MessageDto, viewModel: ChatViewModel?) = message.sender == viewModel?.getAccountId()

        @BindingAdapter("avatarClick", "viewModel")
        @JvmStatic
        fun bindAvatarClick(v: SketchImageView, message: MessageDto?, viewModel: ChatViewModel?) {
            if (message == null || viewModel == null) return
            v.setOnClickListener(AvatarClickListener(viewModel, message, v))
        }

        /** The animated speaker of a voice message, running while it plays. */
        @BindingAdapter("bubbleImage", "viewModel")
        @JvmStatic
        fun bindBubbleImage(v: AppCompatImageView, message: MessageDto?, viewModel: ChatViewModel?) {
            if (message == null) return
            v.setImageResource(if (isMine(message, viewModel)) R.drawable.voice_mine_anim else R.drawable.voice_other_anim)
            val animation = v.drawable as? AnimationDrawable ?: return
            if (message.isPlay) animation.start() else animation.stop()
        }

        /** A call record holds the call time, or "0" (not answered), "" , "2" or "3" (cancelled). */
        private fun callText(v: TextView, message: MessageDto?) = when (message?.msgContent) {
            null -> null
            "0" -> v.context.getString(R.string.call_not_answered)
            "", "2", "3" -> v.context.getString(R.string.cancelled)
            else -> v.context.getString(R.string.call) + " " + message.msgContent
        }

        @BindingAdapter("callVideoText", "viewModel")
        @JvmStatic
        fun bindCallVideoText(v: AppCompatTextView, message: MessageDto?, viewModel: ChatViewModel?) {
            v.text = callText(v, message)
            if (viewModel != null) v.setOnClickListener(OptionOneClickListener(viewModel))
        }

        @BindingAdapter("callVoiceText", "viewModel")
        @JvmStatic
        fun bindCallVoiceText(v: AppCompatTextView, message: MessageDto?, viewModel: ChatViewModel?) {
            v.text = callText(v, message)
            if (viewModel != null) v.setOnClickListener(OptionZeroClickListener(viewModel))
        }

        /** The sender's name above messages of a group. */
        @BindingAdapter("chatPeopleName")
        @JvmStatic
        fun bindChatPeopleName(v: AppCompatTextView, message: MessageDto?) {
            if (message == null || message.type != 2) {
                v.visibility = View.GONE
                return
            }
            v.visibility = View.VISIBLE
            val contact = ContactDao().queryById(message.sender)
            v.text = if (!contact?.memoName.isNullOrEmpty()) contact?.memoName else contact?.nickname
                ?: GroupMemberDao().queryBuilder()?.where()?.eq("accountId", message.sender)?.queryForFirst()?.nickname
        }

        /** Gift stickers and red-packet or transfer templates. */
        @BindingAdapter("click", "viewModel")
        @JvmStatic
        fun bindClick(v: View, message: MessageDto?, viewModel: ChatViewModel?) {
            if (message == null || viewModel == null) return
            v.setOnClickListener(TemplateClickListener(message, viewModel))
        }

        @BindingAdapter("clickAdd", "editText")
        @JvmStatic
        fun bindClickAdd(v: View, viewModel: ChatViewModel?, editText: EmoticonsEditText) {
            if (viewModel != null) v.setOnClickListener(ChoiceToggleClickListener(viewModel, editText))
        }

        @BindingAdapter("clickSticker", "editText")
        @JvmStatic
        fun bindClickSticker(v: View, viewModel: ChatViewModel?, editText: EmoticonsEditText) {
            if (viewModel != null) v.setOnClickListener(SecretToggleClickListener(viewModel, editText))
        }

        @BindingAdapter("clickVoice", "editText")
        @JvmStatic
        fun bindClickVoice(v: View, viewModel: ChatViewModel?, editText: EmoticonsEditText) {
            if (viewModel != null) v.setOnClickListener(SecretModeToggleListener(viewModel, editText))
        }

        @BindingAdapter("sendTextMessage", "editText")
        @JvmStatic
        fun bindSendTextMessage(v: View, viewModel: ChatViewModel?, editText: EmoticonsEditText) {
            if (viewModel != null) v.setOnClickListener(SendSecretMessageListener(viewModel, editText))
        }

        /** The send button replaces the voice button while there is text, a restored draft too. */
        @BindingAdapter("sendButton", "voiceButton")
        @JvmStatic
        fun bindSendState(editText: EmoticonsEditText, sendButton: AppCompatImageButton, voiceButton: AppCompatImageButton) {
            editText.addTextChangedListener(InputTextWatcher(voiceButton, sendButton).apply { afterTextChanged(editText.text) })
        }

        /** In delete mode the check box marks the message for deletion. */
        @BindingAdapter("deleteClick", "viewModel")
        @JvmStatic
        fun bindDeleteClick(v: View, message: MessageDto?, viewModel: ChatViewModel?) {
            if (message == null) return
            v.setOnClickListener { message.isCheckDelete = !message.isCheckDelete }
        }

        @BindingAdapter("message", "viewModel")
        @JvmStatic
        fun bindMessage(v: View, message: MessageDto?, viewModel: ChatViewModel?) = bindDeleteClick(v, message, viewModel)

        /** The icon of a file's type; a tap opens the file. */
        @BindingAdapter("fileContent")
        @JvmStatic
        fun bindFileContent(v: SketchImageView, message: MessageDto?) {
            val content = message?.msgContent ?: return
            v.displayImage(AppConfig2.recFilePath + FileUtil.getFileExtension(content) + ".png")
            v.setOnClickListener(FileOpenClickListener(v, message))
        }

        @BindingAdapter("inputFocus")
        @JvmStatic
        fun bindInputFocus(v: TextView, viewModel: ChatViewModel?) {
            if (viewModel != null) v.onFocusChangeListener = FocusChangeListener(viewModel, v)
        }

        /** The address of "<latitude>_<longitude>_<address>"; a tap shows the place on the map. */
        @BindingAdapter("location")
        @JvmStatic
        fun bindLocation(v: AppCompatTextView, message: MessageDto?) {
            val parts = message?.msgContent?.split("_", limit = 3) ?: return
            val latitude = Ref.DoubleRef().apply { element = parts[0].toDoubleOrNull() ?: 0.0 }
            val longitude = Ref.DoubleRef().apply { element = parts.getOrNull(1)?.toDoubleOrNull() ?: 0.0 }
            v.text = parts.getOrNull(2) ?: message.msgContent
            v.setOnClickListener(MapOpenClickListener(v, latitude, longitude))
        }

        @BindingAdapter("longClick", "viewModel")
        @JvmStatic
        fun bindLongClick(v: View, message: MessageDto?, viewModel: ChatViewModel?) {
            if (message == null || viewModel == null) return
            v.setOnLongClickListener(MessageLongClickListener(message, viewModel))
        }

        /** Read (0), delivered (2) or failed (3); a failed message is resent from a tap. */
        @BindingAdapter("messageStatus", "viewModel")
        @JvmStatic
        fun bindMessageStatus(v: AppCompatTextView, message: MessageDto?, viewModel: ChatViewModel?) {
            v.text = when (message?.msgStatus) {
                0 -> v.context.getString(R.string.message_read)
                2 -> v.context.getString(R.string.message_delivered)
                3 -> v.context.getString(R.string.fail)
                else -> null
            }
            if (message != null && viewModel != null && message.msgStatus == 3)
                v.setOnClickListener(MessageActionClickListener(viewModel, message))
            else
                v.setOnClickListener(null)
        }

        /** A picture; a tap opens the pictures of the chat. */
        @BindingAdapter("pictureUrl", "fileUriPrefix", "message", "viewModel")
        @JvmStatic
        fun bindPictureUrl(v: SketchImageView, url: String?, fileUriPrefix: String?, message: MessageDto?, viewModel: ChatViewModel?) {
            if (url == null || message == null || viewModel == null) return
            v.options = AppConfig2.colorDisplayOptions
            v.displayListener = ImagePlaceholderCallback(v)
            v.displayImage((fileUriPrefix ?: "") + url)
            v.setOnClickListener(PhotoPreviewClickListener(url, viewModel, v, message))
        }

        /** The first frame and the length of a video. */
        @BindingAdapter("playButton", "message", "durationText")
        @JvmStatic
        fun bindPlayView(v: SketchImageView, playButton: AppCompatImageButton, message: MessageDto?, durationText: AppCompatTextView) {
            val content = message?.msgContent ?: return
            v.displayListener = ImageScaleCallback(v, playButton)
            if (File(content).exists()) {
                v.displayImage(ImageUriConfig.resolve(content))
                durationText.text = "${FileUtil.getAudioDuration(content)}\""
            } else {
                v.displayImage(AppHelper.toThumbnailPath(AppConfig2.photoPath + content))
                durationText.text = null
            }
        }

        @BindingAdapter("recallMessage")
        @JvmStatic
        fun bindRecallMessage(v: AppCompatTextView, message: MessageDto?) {
            v.text = if (message == null) null else v.context.getString(R.string.message_recalled)
        }

        /** The cover of a gifted sticker. */
        @BindingAdapter("stickerData")
        @JvmStatic
        fun bindStickerData(v: SketchImageView, message: MessageDto?) {
            val stickerId = message?.msgContent ?: return
            v.displayListener = ThumbnailPlaceholderCallback(v)
            v.displayImage(AppConfig2.stickerPath + stickerId + "_thumb")
        }

        /** A sticker; a tap fetches it again when it did not arrive. */
        @BindingAdapter("stickerUrl", "viewModel")
        @JvmStatic
        fun bindStickerUrl(v: SketchImageView, message: MessageDto?, viewModel: ChatViewModel?) {
            val path = message?.msgContent ?: return
            v.displayListener = DownloadPlaceholderCallback(v)
            v.displayImage(path)
            if (viewModel != null) v.setOnClickListener(RetryDownloadClickListener(message, viewModel))
        }

        /** A red-packet or transfer template: its source, note and time. */
        @BindingAdapter("timeText", "senderText", "contentText", "message")
        @JvmStatic
        fun bindTemplateView(v: AppCompatImageView, timeText: AppCompatTextView, senderText: AppCompatTextView,
                             contentText: AppCompatTextView, message: MessageDto?) {
            if (message == null) return
            val data = Gson().fromJson(message.msgContent, TemplateBean::class.java)?.data
            v.setImageResource(if (data?.source.equals("icue transfer", true)) R.drawable.ic_chat_transfer else R.drawable.ic_chat_red_packet)
            senderText.text = data?.source
            contentText.text = data?.first
            timeText.text = message.time
        }

        @BindingAdapter("titleIcon")
        @JvmStatic
        fun bindTitleIcon(v: SketchImageView, url: String?) {
            if (url != null) v.displayImage(url)
        }

        @BindingAdapter("videoPlayClick")
        @JvmStatic
        fun bindVideoPlayClick(v: AppCompatImageButton, message: MessageDto?) {
            if (message != null) v.setOnClickListener(VideoPlayClickListener(message, v))
        }

        /** The seconds of a voice message ("<file>/<seconds>"); a tap plays or stops it. */
        @BindingAdapter("message", "voiceImage", "viewModel")
        @JvmStatic
        fun bindVoiceAnim(v: AppCompatTextView, message: MessageDto?, voiceImage: AppCompatImageView, viewModel: ChatViewModel?) {
            val content = message?.msgContent ?: return
            v.text = "${content.substringAfterLast("/")}\""
            if (viewModel != null) v.setOnClickListener(VoicePlayClickListener(message, viewModel, voiceImage))
        }
    }
}
