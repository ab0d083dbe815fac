/*
 * Conversation screen that lists one conversation's messages and passes every user action to
 * ChatViewModel: text, stickers, voice, pictures, video, files, location, calls and red packets.
 * onCreate binds the view model and hands it the shared chatList. It sets the title and layout
 * direction from the conversation id, then registers MessageDto with one binder per message type
 * and side. Finally it installs the listeners through which the view model reports back, and
 * several of those post their work to the UI thread. New messages go in at index 0 and older pages
 * are appended at the end. Screens launched from here answer through onActivityResult by request
 * code. onDestroy removes the observers and saves the conversation with its newest message and its
 * draft.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.MediaStore
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Selection
import android.text.Spannable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter.IndexedConsumer
import com.fenlerel.messenger.databinding.ChatBinding
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.MessageDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.db.model.StickerDto
import com.fenlerel.messenger.model.ChatChoice
import com.fenlerel.messenger.model.Common as Emoji
import com.fenlerel.messenger.model.Notification
import com.fenlerel.messenger.model.Picture
import com.fenlerel.messenger.model.RedPacket
import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.model.TemplateBean
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.MediaStoreObserver
import com.fenlerel.messenger.module.RecordParser
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.EventDispatcher as TransferDispatcher
import com.fenlerel.messenger.module.listener.MessageListener as TransferListener
import com.fenlerel.messenger.speex.SpeexPlayer
import com.fenlerel.messenger.ui.adapter.chat.NotificationAdapter as NoticeBinder
import com.fenlerel.messenger.ui.adapter.chat.TextOtherAdapter as TextReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.TextMineAdapter as TextSendBinder
import com.fenlerel.messenger.ui.adapter.chat.RecallAdapter as Type10Binder
import com.fenlerel.messenger.ui.adapter.chat.CallVoiceOtherAdapter as Type12ReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.CallVoiceMineAdapter as Type12SendBinder
import com.fenlerel.messenger.ui.adapter.chat.CallVideoOtherAdapter as Type13ReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.CallVideoMineAdapter as Type13SendBinder
import com.fenlerel.messenger.ui.adapter.chat.TemplateOtherAdapter as Type14ReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.TemplateMineAdapter as Type14SendBinder
import com.fenlerel.messenger.ui.adapter.chat.ChatVoiceOtherAdapter as Type2ReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.ChatVoiceMineAdapter as Type2SendBinder
import com.fenlerel.messenger.ui.adapter.chat.ChatVideoOtherAdapter as Type3ReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.VideoMineAdapter as Type3SendBinder
import com.fenlerel.messenger.ui.adapter.chat.LocationOtherAdapter as Type4ReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.LocationMineAdapter as Type4SendBinder
import com.fenlerel.messenger.ui.adapter.chat.StickerOtherAdapter as Type5ReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.StickerMineAdapter as Type5SendBinder
import com.fenlerel.messenger.ui.adapter.chat.PictureOtherAdapter as Type6ReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.PictureMineAdapter as Type6SendBinder
import com.fenlerel.messenger.ui.adapter.chat.OctOtherAdapter as Type7ReceiveBinder
import com.fenlerel.messenger.ui.adapter.chat.OctMineAdapter as Type7SendBinder
import com.fenlerel.messenger.ui.adapter.chat.GiftStickerAdapter as Type9Binder
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.PictureUtil
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.util.NotificationHelper
import com.fenlerel.messenger.viewmodel.ChatViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.widget.ChatChoiceView
import com.fenlerel.messenger.widget.ChatStickerView
import com.fenlerel.messenger.widget.ChatVoiceView
import com.fenlerel.messenger.widget.CustomDialog
import com.fenlerel.messenger.widget.MyBottomSheetDialog
import com.fenlerel.messenger.widget.RedPacketDialog
import com.fenlerel.messenger.widget.SpeedyLinearLayoutManager
import com.lorvolio.bean.RecordStreamDataBean
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.android.synthetic.main.dialog_chat_item_tips.*
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class ChatActivity : BaseActivity<ChatBinding, ChatViewModel>(), OnRefreshListener, TransferListener {
    /**
     * Measured size of the picture preview view. setupPopupWindow fills it once, and
     * showPreviewPopup uses it to centre the popup over the add button.
     */
    private var popupWidth = 0
    private var popupHeight = 0
    /**
     * Target path of the crop started when a camera shot returns (request 102). It is sent as a
     * picture when the crop result (request 104) arrives.
     */
    private var tempCropPath: String? = null     //裁剪的路径
    private lateinit var conversation: ConversationHistoryDto
    /**
     * Offset passed to loadHistory. It is zero for the first page; MessageLoader then sets it to
     * the current list size, so with 20 messages listed the next page starts at 20.
     */
    private var chatTimestamp: Long = 0
    /**
     * Message that the tips dialog, the resend dialog and their buttons act on. The record and
     * progress listeners set it just before they show their dialogs.
     */
    private var selectedMessage: MessageDto? = null
    /**
     * Capture target for the camera intent (request 102). It is deleted once the crop result comes
     * back as request 104.
     */
    private var cameraFile: File? = null
    private var cropUri: Uri? = null
    /**
     * Dialog for opening a red packet, created by showRedPacketDialog. The red packet listeners
     * dismiss it when a reply arrives.
     */
    private var redPacketDialog: RedPacketDialog? = null
    private var mediaObserver: MediaStoreObserver? = null
    /**
     * Timer that hides the latest-picture popup after five seconds; onDestroy cancels it.
     */
    private var previewTimer: CountDownTimer? = null
    /**
     * Path of the picture last offered in the preview popup, so the same picture is not offered
     * twice in a row.
     */
    private var previewPath: String? = null //最近的照片路径
    private var previewImage: SketchImageView? = null
    private val chatList = ArrayList<MessageDto>()
    /**
     * Number of messages asked for in each loadHistory call.
     */
    private var pageSize: Long = 20
    private val adapter = MultiTypeAdapter()
    /**
     * redPacketCount, redPacketTotal and redPacketType keep the count, total and type from the
     * last "ok" status reply to code 2319. Replies with code 2318 do not carry these values, so
     * they are reused there.
     */
    private var redPacketCount: String = ""
    private var redPacketTotal: String = ""
    private var redPacketType: String = ""
    /**
     * Only pictures newer than this many milliseconds (30 s) are offered in the preview popup.
     */
    private var previewDuration: Int = 30000
    /**
     * Scratch buffer that getLocationOnScreen fills with the anchor's x and y before the popup is
     * placed.
     */
    private var location = IntArray(2)

    /**
     * Reverse layout puts index 0, the newest message, at the bottom of the list. The two fixed
     * notice conversations turn it off in onCreate.
     */
    private val mLayoutManager: SpeedyLinearLayoutManager by lazy {
        SpeedyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
    }

    /**
     * Inflating this view also stores its image view in previewImage, so previewImage stays null
     * until this lazy value is first read; setupPopupWindow reads it first.
     */
    private val popupNewPictureView: View by lazy {
        val view = LayoutInflater.from(this).inflate(R.layout.pop_tips_picture, null)
        previewImage = view.findViewById<View>(R.id.iv_pop_tips_picture_content) as SketchImageView
        view
    }

    /**
     * The popup is 60 by 100 dp and not focusable, so the input field keeps the keyboard while it
     * shows.
     */
    private val popupNewPictureWindow: PopupWindow by lazy {
        PopupWindow(popupNewPictureView, UiUtils.dpToPx(this, 60f), UiUtils.dpToPx(this, 100f), false)
    }

    /**
     * Confirming resends selectedMessage; cancel uses a listener that does nothing.
     */
    private val resendMsgDialog: AlertDialog.Builder by lazy {
        AlertDialog.Builder(this).setMessage(R.string.resend_msg_tips)
            .setPositiveButton(R.string.sure) { _, _ ->
                selectedMessage?.let { mViewModel?.resendMessage(it) }
            }
            .setNegativeButton(R.string.cancel, EmptyClickListener)
    }

    /**
     * Built lazily by MessageDaoFactory. updateMessage and the code 2152 branch use it to reload
     * listed rows from the database.
     */
    private val messageDao: MessageDao by lazy(MessageDaoFactory())

    private val contactDao: ContactDao by lazy(ContactDaoFactory())

    private val cameraDialog: MyBottomSheetDialog by lazy {
        MyBottomSheetDialog(this).apply {
            setContentView(R.layout.camera_dialog_bottom_sheet)
        }
    }

    private val callDialog: MyBottomSheetDialog by lazy {
        MyBottomSheetDialog(this).apply {
            setContentView(R.layout.call_dialog_bottom_sheet)
        }
    }

    /**
     * Dialog a third of the screen wide. The record listener and setupTipsDialogActions reach its
     * views through synthetic ids.
     */
    private val tipsDialog: CustomDialog by lazy {
        CustomDialog(this,
            AppConfig2.screenWidth / 3, WindowManager.LayoutParams.WRAP_CONTENT,
            R.layout.dialog_chat_item_tips, R.style.CustomDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding?.setActivity(this)
        mBinding?.setViewModel(ChatViewModel(WeakReference(this), processorMain))
        mViewModel = mBinding?.viewModel

        // The caller must put a ConversationHistoryDto under "conversation", or this cast throws
        // and the screen cannot start.
        conversation = intent.getSerializableExtra("conversation") as ConversationHistoryDto

        mViewModel?.setConversation(conversation)
        mViewModel?.setMessageList(chatList)
        // The conversation id is compared with encrypted literals. The two fixed ids below also
        // hide the input bar and turn off reverse layout, so their messages read top to bottom.
        // The app-id match only changes the title.
        if (conversation.conversationId == Security.encrypt(AppConfig2.appId)) {
            title_chat.text = getString(R.string.ICUE_TEAM)
        } else if (conversation.conversationId == Security.encrypt("13610")) {
            title_chat.text = getString(R.string.MESSAGE_CENTER)
            mBinding?.includeInputLayout?.root?.visibility = View.GONE
            mLayoutManager.reverseLayout = false

        } else if (conversation.conversationId == Security.encrypt("13609")) {
            title_chat.text = getString(R.string.ICUE_PAY)
            mBinding?.includeInputLayout?.root?.visibility = View.GONE
            mLayoutManager.reverseLayout = false

        } else {
            // Other conversations show the view model's message count after the title when it is
            // above zero, for example "Title (3)".
            if (mViewModel!!.getMessageCount() > 0) {
                title_chat.text = "${conversation.title} (${mViewModel?.getMessageCount()})"
            } else {
                title_chat.text = conversation.title
            }
        }
        // Restores an unsent draft into the bound input field. onDestroy saves it back.
        if (conversation.draft != null)
            mViewModel?.conversationField?.set(conversation.draft)

        // Handler() binds to the looper of the thread that creates it, which here is the main
        // thread, so observer callbacks arrive there.
        mediaObserver = MediaStoreObserver(this, Handler())

        // 设置监听器
        registerMediaObserver()
        setupCameraDialogActions()
        setupCallDialogActions()

        // Each binder gets the view model so its item actions can reach it. Every class the linker
        // below can return must also appear in the to(...) list.
        val textSendBinder = TextSendBinder(mViewModel!!)
        val textReceiveBinder = TextReceiveBinder(mViewModel!!)
        val type6SendBinder = Type6SendBinder(mViewModel!!)
        val type6ReceiveBinder = Type6ReceiveBinder(mViewModel!!)
        val type3SendBinder = Type3SendBinder(mViewModel!!)
        val type3ReceiveBinder = Type3ReceiveBinder(mViewModel!!)
        val type5SendBinder = Type5SendBinder(mViewModel!!)
        val type5ReceiveBinder = Type5ReceiveBinder(mViewModel!!)
        val type2SendBinder = Type2SendBinder(mViewModel!!)
        val type2ReceiveBinder = Type2ReceiveBinder(mViewModel!!)
        val type14SendBinder = Type14SendBinder(mViewModel!!)
        val type14ReceiveBinder = Type14ReceiveBinder(mViewModel!!)
        val type7SendBinder = Type7SendBinder(mViewModel!!)
        val type7ReceiveBinder = Type7ReceiveBinder(mViewModel!!)
        val type4SendBinder = Type4SendBinder(mViewModel!!)
        val type4ReceiveBinder = Type4ReceiveBinder(mViewModel!!)
        val type10Binder = Type10Binder(mViewModel!!)
        val type12ReceiveBinder = Type12ReceiveBinder(mViewModel!!)
        val type12SendBinder = Type12SendBinder(mViewModel!!)
        val type13ReceiveBinder = Type13ReceiveBinder(mViewModel!!)
        val type13SendBinder = Type13SendBinder(mViewModel!!)
        val type9Binder = Type9Binder(mViewModel!!)
        val noticeBinder = NoticeBinder(mViewModel!!)
        adapter.register(MessageDto::class.java)
            .to(textSendBinder, textReceiveBinder, type6SendBinder, type6ReceiveBinder,
                type3SendBinder, type3ReceiveBinder, type5SendBinder, type5ReceiveBinder,
                type2SendBinder, type2ReceiveBinder, type14SendBinder, type14ReceiveBinder,
                type7SendBinder, type7ReceiveBinder, type4SendBinder, type4ReceiveBinder,
                type10Binder, type12ReceiveBinder, type12SendBinder, type13ReceiveBinder,
                type13SendBinder, type9Binder, noticeBinder)
            .withClassLinker(object : ClassLinker<MessageDto> {
                // messages sent by the current account use the "send" binders
                override fun index(t: MessageDto): Class<out ItemViewBinder<MessageDto, *>> {
                    // msgType is first narrowed to a byte, so a value of 257 maps to 1. Types 9
                    // and 10 each have a single binder. Every other type uses the send binder when
                    // the sender equals the account id and the receive binder otherwise; for
                    // example, type 6 from another account gets Type6ReceiveBinder. Unknown types
                    // fall back to the text binders.
                    return when (t.msgType.toByte().toInt()) {
                        1 -> {
                            if (t.sender == mViewModel!!.getAccountId()) {
                                TextSendBinder::class.java
                            } else {
                                // Incoming text in the two fixed notice conversations is drawn as
                                // a notice card instead of a chat bubble.
                                val conversationId = conversation.conversationId
                                if (conversationId == Security.encrypt("13610") || conversationId == Security.encrypt("13609"))
                                    NoticeBinder::class.java
                                else
                                    TextReceiveBinder::class.java
                            }
                        }
                        2 -> if (t.sender == mViewModel!!.getAccountId()) Type2SendBinder::class.java else Type2ReceiveBinder::class.java
                        3 -> if (t.sender == mViewModel!!.getAccountId()) Type3SendBinder::class.java else Type3ReceiveBinder::class.java
                        4 -> if (t.sender == mViewModel!!.getAccountId()) Type4SendBinder::class.java else Type4ReceiveBinder::class.java
                        5 -> if (t.sender == mViewModel!!.getAccountId()) Type5SendBinder::class.java else Type5ReceiveBinder::class.java
                        6 -> if (t.sender == mViewModel!!.getAccountId()) Type6SendBinder::class.java else Type6ReceiveBinder::class.java
                        7 -> if (t.sender == mViewModel!!.getAccountId()) Type7SendBinder::class.java else Type7ReceiveBinder::class.java
                        9 -> Type9Binder::class.java
                        10 -> Type10Binder::class.java
                        12 -> if (t.sender == mViewModel!!.getAccountId()) Type12SendBinder::class.java else Type12ReceiveBinder::class.java
                        13 -> if (t.sender == mViewModel!!.getAccountId()) Type13SendBinder::class.java else Type13ReceiveBinder::class.java
                        14 -> if (t.sender == mViewModel!!.getAccountId()) Type14SendBinder::class.java else Type14ReceiveBinder::class.java
                        else -> if (t.sender == mViewModel!!.getAccountId()) TextSendBinder::class.java else TextReceiveBinder::class.java
                    }
                }
            })

        // The adapter, the view model and the loaders all share this one list instance, so later
        // changes to chatList show up once the adapter is notified.
        adapter.items = chatList
        mBinding?.includeRefreshLayout?.recyclerView?.adapter = adapter
        mBinding?.includeRefreshLayout?.recyclerView?.layoutManager = mLayoutManager
        mBinding?.includeRefreshLayout?.recyclerView?.setHasFixedSize(true)
        // A zero change duration removes the cross-fade when notifyItemChanged redraws a row after
        // a status update.
        mBinding?.includeRefreshLayout?.recyclerView?.itemAnimator?.changeDuration = 0
        mBinding?.includeRefreshLayout?.swipeRefreshLayout?.setOnRefreshListener(this)
        // Pulling only loads older history through onRefresh; load-more is turned off.
        mBinding?.includeRefreshLayout?.swipeRefreshLayout?.setLoadMoreEnabled(false)

        // Notice cards cannot be picked for deletion.
        noticeBinder.setDeletable(false)

        noticeBinder.setOnItemClickListener(object : IndexedConsumer<MessageDto> {
            override fun onItem(position: Int, item: MessageDto) {
                // The notice body is parsed from msgContent as Notification JSON. Only notices
                // that have a detail URL open WebActivity; the others ignore the click.
                val content = Gson().fromJson(item.msgContent, Notification::class.java).content
                content?.details?.detailurl?.let {
                    startActivity<WebActivity>("url" to it)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            }
        })

        // load the first page of the conversation
        doAsync(InitialLoader(this))

        // Code 2152 reloads every listed message from the database and redraws each row. The
        // listed codes pass the single message to updateMessage, which redraws it if it is listed
        // and inserts it at the top if not. Any other code is ignored.
        mViewModel?.setResultListener(object : MessageListener<MessageDto> {
            override fun onMessagesReady(data: MessageDto?, code: Int) {
                runOnUiThread {
                    if (data != null) {
                        when (code) {
                            2152 -> {
                                chatList.forEachIndexed { index, messageDto ->
                                    messageDao.getDao()?.refresh(messageDto)
                                    adapter.notifyItemChanged(index)
                                }
                            }
                            2138, 2159, 2162, 3000, 2153, 2154, 2155, 2156, 2164, 2165 -> updateMessage(data)
                        }
                    }
                }
            }
        })

        // The choice panel gets the conversation type and id, which the view uses to build its
        // entries.
        mBinding?.choiceView?.setType(conversation.type, conversation.conversationId)
        mBinding?.choiceView?.setOnChoiceListener(object : ChatChoiceView.OnChoiceListener {
            // data.type picks the action. 0 opens the picture picker (request 103), 1 the camera
            // sheet and 2 the call sheet. 3 opens the group red packet screen for type 2
            // conversations and the single one otherwise. 4 opens a transfer, 5 the system file
            // picker (request 106) and 6 the map (request 107). 7 toggles the extra panel.
            override fun onChoiceClick(position: Int, data: ChatChoice) {
                when (data.type) {
                    0 -> {
                        startActivityForResult<ChoicePictureActivity>(103, "conversation" to conversation)
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                    1 -> {
                        cameraDialog.show()
                    }
                    2 -> {
                        callDialog.show()
                    }
                    3 -> {
                        if (conversation.type == 2) {
                            startActivity<SendGroupPacketActivity>("conversationId" to conversation.conversationId)
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                        } else {
                            startActivity<SendPacketActivity>("conversationId" to conversation.conversationId)
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                        }
                    }
                    4 -> {
                        // Finds the contact whose accountId equals the conversation id. If there
                        // is none, an empty account string is decrypted and passed to the transfer
                        // screen.
                        val contact = contactDao.queryBuilder()?.where()?.eq("accountId", conversation.conversationId)?.queryForFirst()
                        val account = contact?.account ?: ""
                        startActivity<TransferActivity>("account" to Security.decrypt(account))
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                    5 -> {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "*/*"
                        intent.putExtra("return-data", true)
                        this@ChatActivity.startActivityForResult(intent, 106)
                    }
                    6 -> {
                        startActivityForResult<MapsActivity>(107)
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                    7 -> {
                        // Flips showExtraView; this throws if the binding or its view model is
                        // null.
                        mBinding?.viewModel?.showExtraView?.set(!mBinding?.viewModel?.showExtraView?.get()!!)
                    }
                }
            }
        })

        mBinding?.voiceView?.setOnLoadRecordListener(object : ChatVoiceView.VoiceRecordListener {
            override fun onRecordFinished(filePath: String?, length: Int) {
                // A finished recording is sent only when it produced a file; the length is passed
                // through with it.
                if (filePath != null)
                    mViewModel?.sendVoice(filePath, length)
            }
        })

        // Handles codes 2319 and 2318, whose RecordStreamDataBean carries its fields in the
        // requestCommand array. Both codes dismiss the loading and red packet dialogs on the UI
        // thread. The parsing and database lookups that follow run on the calling thread.
        mViewModel?.setUpdateListener(object : MessageListener<RecordStreamDataBean> {
            override fun onMessagesReady(data: RecordStreamDataBean?, code: Int) {
                if (code == 2319 || code == 2318) {
                    runOnUiThread {
                        loadDialog.dismissDialog()
                        redPacketDialog?.dismissDialog()
                    }
                    if (data != null) {
                        // Builds the list of red packet takers from the stream, using the last
                        // login result as a number.
                        val list = RecordParser(this@ChatActivity, AppConfig2.lastLoginResult.toInt()).parseRedPacketTakers(data)
                        val command = data.requestCommand
                        if (command != null) {
                            for (s in command) {
                                Logger.debug(AppConfig2.hostTag, "show接收到的数据流类型 ： $s")
                            }
                            val redPacket = RedPacket()
                            // Code 2319 carries amount, type, count, total and state at indices
                            // 10, 7, 8, 9 and 6. Code 2318 carries only the amount, at index 7, so
                            // count, total and type come from the last "ok" status reply.
                            if (code == 2319) {
                                redPacket.amount = command[10].toInt()
                                redPacket.redPacketType = command[7]
                                redPacket.count = command[8]
                                redPacket.redTotalAmount = command[9]
                                redPacket.redPacketState = command[6]
                            } else {
                                redPacket.amount = command[7].toInt()
                                redPacket.count = redPacketCount
                                redPacket.redTotalAmount = redPacketTotal
                                redPacket.redPacketType = redPacketType
                            }
                            Logger.debug(AppConfig2.hostTag, "redPacket : $redPacket")
                            if (command[3] == "chatgroup") {
                                val message = MessageDao().queryBuilder()?.where()
                                    ?.like("msgContent", "%redpacket://${command[3]},${command[4]},${mViewModel?.packetType!!},${command[5]}%")
                                    ?.queryForFirst()
                                if (message != null) {
                                    redPacket.receiveType = "chatgroup"
                                    startActivity<ShowGroupRedPacketActivity>("data" to message, "redPacket" to redPacket, "redPacketList" to list)
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                }
                            } else if (command[3] == "account") {
                                redPacket.receiveType = "account"
                                val message = MessageDao().queryBuilder()?.where()
                                    ?.like("msgContent", "%redpacket://${command[3]},${command[4]},${mViewModel?.packetType!!},${command[5]}%")
                                    ?.queryForFirst()
                                if (message != null) {
                                    startActivity<ShowRedPacketActivity>("data" to message, "redPacket" to redPacket, "redPacketList" to list)
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                }
                            } else {
                                // Any other receive type falls back to this conversation: its
                                // decrypted id, with "chatgroup" when the type is 2 and "account"
                                // otherwise.
                                val accountId = Security.decrypt(conversation.conversationId)
                                var type = "account"
                                if (conversation.type == 2) type = "chatgroup"
                                val message = MessageDao().queryBuilder()?.where()
                                    ?.like("msgContent", "%redpacket://$type,$accountId,${mViewModel?.packetType!!},${command[5]}%")
                                    ?.queryForFirst()
                                if (message != null) {
                                    if (conversation.type == 2) {
                                        startActivity<ShowGroupRedPacketActivity>("data" to message, "redPacket" to redPacket, "redPacketList" to list)
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                    } else {
                                        startActivity<ShowRedPacketActivity>("data" to message, "redPacket" to redPacket, "redPacketList" to list)
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        // The result is a space-separated string. Index 2 is the receive type or "self", 3 the
        // chat id, 4 the tag and 5 the state. For code 2319, indices 6 to 9 are type, count, total
        // and amount; for code 2318, index 6 is the amount.
        mViewModel?.setStatusListener(object : MessageListener<String> {
            //当发红包弹出对话框点击确定发送成功或失败
            override fun onMessagesReady(result: String?, code: Int) {
                runOnUiThread {
                    redPacketDialog?.dismissDialog()
                    loadDialog.dismissDialog()
                    if (code == 2319) {
                        if (result != null) {
                            val list = result.split(" ")
                            val redPacket = RedPacket()
                            // "ended" opens the detail screen at once. "ok" opens it only for
                            // one's own packet ("self") and otherwise shows the open dialog.
                            // "expired" behaves the same but passes the expired state. Any other
                            // state shows a failure toast.
                            when (list[5]) {
                                "ended" -> {
                                    val message = MessageDao().queryBuilder()?.where()
                                        ?.like("msgContent", "%redpacket://${list[2]},${list[3]},${mViewModel?.packetType!!},${list[4]}%")
                                        ?.queryForFirst()
                                    if (message != null) {
                                        redPacket.amount = list[9].toInt()
                                        redPacket.redPacketType = list[6]
                                        redPacket.count = list[7]
                                        redPacket.redTotalAmount = list[8]
                                        if (list[2] == "account") {
                                            startActivity<ShowRedPacketActivity>("data" to message, "redPacket" to redPacket)
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                        } else {
                                            startActivity<ShowGroupRedPacketActivity>("data" to message, "redPacket" to redPacket)
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                        }
                                    }
                                }
                                "ok" -> {
                                    // These values are kept for later 2318 replies and for the
                                    // group detail screen, which need them but do not receive
                                    // them.
                                    redPacketCount = list[7]
                                    redPacketTotal = list[8]
                                    redPacketType = list[6]
                                    if (list[2] == "self") {
                                        val receiveType = if (conversation.type == 2) "chatgroup" else "account"
                                        val message = MessageDao().queryBuilder()?.where()
                                            ?.like("msgContent", "%redpacket://$receiveType,${Security.decrypt(conversation.conversationId)},${mViewModel?.packetType!!},${list[4]}%")
                                            ?.queryForFirst()
                                        if (message != null) {
                                            Logger.debug(AppConfig2.hostTag, "data  :  $message")
                                            redPacket.amount = list[9].toInt()
                                            redPacket.redPacketType = list[6]
                                            redPacket.count = list[7]
                                            redPacket.redTotalAmount = list[8]
                                            // A stored message of type 1 opens the single-chat
                                            // screen; any other type opens the group screen.
                                            if (message.type == 1) {
                                                startActivity<ShowRedPacketActivity>("data" to message, "redPacket" to redPacket)
                                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                            } else {
                                                startActivity<ShowGroupRedPacketActivity>("data" to message, "redPacket" to redPacket)
                                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                            }
                                        }
                                    } else {
                                        // Someone else's packet in the "ok" state shows the open
                                        // dialog with an empty state string.
                                        showRedPacketDialog(list[2], list[3], mViewModel?.packetType!!, list[4], "")
                                    }
                                }
                                "expired" -> {
                                    if (list[2] == "self") {
                                        val receiveType = if (conversation.type == 2) "chatgroup" else "account"
                                        val message = MessageDao().queryBuilder()?.where()
                                            ?.like("msgContent", "%redpacket://$receiveType,${Security.decrypt(conversation.conversationId)},${mViewModel?.packetType!!},${list[4]}%")
                                            ?.queryForFirst()
                                        if (message != null) {
                                            redPacket.amount = list[9].toInt()
                                            redPacket.redPacketType = list[6]
                                            redPacket.count = list[7]
                                            redPacket.redTotalAmount = list[8]
                                            redPacket.redPacketState = list[5]
                                            if (receiveType == "account") {
                                                startActivity<ShowRedPacketActivity>("data" to message, "redPacket" to redPacket)
                                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                            } else {
                                                startActivity<ShowGroupRedPacketActivity>("data" to message, "redPacket" to redPacket)
                                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                            }
                                        }
                                    } else {
                                        showRedPacketDialog(list[2], list[3], mViewModel?.packetType!!, list[4], "expired")
                                    }
                                }
                                else -> toast(getString(R.string.fail))
                            }
                        }
                    } else if (code == 2318) {
                        // An "ok" state opens the detail screen with the amount from index 6. The
                        // group screen also gets the count and total saved from the last 2319 "ok"
                        // reply; any other state shows a failure toast.
                        if (result != null) {
                            val list = result.split(" ")
                            if (list[5] == "ok") {
                                val message = MessageDao().queryBuilder()?.where()
                                    ?.like("msgContent", "%redpacket://${list[2]},${list[3]},${mViewModel?.packetType!!},${list[4]}%")
                                    ?.queryForFirst()
                                if (message != null) {
                                    if (list[2] == "account") {
                                        startActivity<ShowRedPacketActivity>("data" to message, "amount" to list[6])
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                    } else {
                                        startActivity<ShowGroupRedPacketActivity>("data" to message,
                                            "redPacketType" to mViewModel?.packetType!!,
                                            "amount" to list[6],
                                            "count" to redPacketCount,
                                            "totalAmount" to redPacketTotal)
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                    }
                                }
                            } else {
                                toast(getString(R.string.fail))
                            }
                        }
                    }
                }
            }
        })

        mBinding?.stickerView?.setOnItemClickListener(object : ChatStickerView.OnItemClickListener {
            override fun onStickerClick(i: Int, item: StickerDto) {
                // A sticker is sent as soon as it is tapped, with nothing put in the input field.
                mViewModel?.sendSticker(item)
            }

            // The emoji text is inserted at the cursor and the cursor then moves past it: a
            // two-character emoji inserted at position 5 leaves the cursor at 7. When there is no
            // cursor, position 0 is used.
            override fun onEmojiClick(i: Int, item: Emoji) {
                val selectionStart = mBinding?.includeInputLayout?.inputEditText?.selectionStart ?: 0
                val text = mBinding?.includeInputLayout?.inputEditText?.text?.insert(selectionStart, item.content)
                mBinding?.includeInputLayout?.inputEditText?.setText(text)
                val span = mBinding?.includeInputLayout?.inputEditText?.text

                if (span is Spannable) {
                    Selection.setSelection(span, selectionStart + (item.content?.length ?: 0))
                }
            }
        })

        mViewModel?.setForwardListener(object : ChatViewModel.MessageActionListener {
            override fun onMessageAction(data: MessageDto) {
                // Replaces the listed message that has the same id with the forwarded copy and
                // redraws that row.
                val index = chatList.indexOfFirst { it.id == data.id }
                chatList[index] = data
                adapter.notifyItemChanged(index)
            }
        })

        // handleRedPacket gets false in group conversations (type 2) and true otherwise. The
        // loading dialog then stays up until a red packet reply dismisses it.
        mViewModel?.setDeleteListener(object : MessageListener<MessageDto> {
            override fun onMessagesReady(dto: MessageDto?, i: Int) {
                if (dto != null) {
                    if (conversation.type == 2) // chat group
                        mViewModel?.handleRedPacket(false, dto)
                    else
                        mViewModel?.handleRedPacket(true, dto)

                    runOnUiThread {
                        loadDialog.showDialog()
                    }
                }
            }
        })

        // shows the actions dialog for a message
        mViewModel?.setRecordListener(object : MessageListener<MessageDto> {
            override fun onMessagesReady(dto: MessageDto?, i: Int) {
                selectedMessage = dto
                // All three optional actions are hidden first, then enabled by type. Text allows
                // copy, recall and forward; voice (2) allows recall; a picture (6) allows recall,
                // and forward only when its full-size file still exists.
                if (dto != null) {
                    tipsDialog.tv_dialog_chat_item_copy.visibility = View.GONE
                    tipsDialog.tv_dialog_chat_item_recall.visibility = View.GONE
                    tipsDialog.tv_dialog_chat_item_forward.visibility = View.GONE
                    when (dto.msgType) {
                        1 -> {
                            tipsDialog.tv_dialog_chat_item_copy.visibility = View.VISIBLE
                            tipsDialog.tv_dialog_chat_item_recall.visibility = View.VISIBLE
                            tipsDialog.tv_dialog_chat_item_forward.visibility = View.VISIBLE
                        }
                        2 -> {
                            tipsDialog.tv_dialog_chat_item_recall.visibility = View.VISIBLE
                        }
                        6 -> {
                            // Rebuilds the full-size path from the stored one by removing the
                            // photo directory, "_thumb.jpg" and ".jpg", then adding the directory
                            // back. For example, photoPath + "a_thumb.jpg" becomes photoPath +
                            // "a".
                            val path = dto.msgContent?.replace(AppConfig2.photoPath, "")
                                    ?.replace("_thumb.jpg", "")?.replace(".jpg", "")
                            val resultPath = AppConfig2.photoPath + path
                            if (File(resultPath).exists()) {
                                tipsDialog.tv_dialog_chat_item_forward.visibility = View.VISIBLE
                            }
                            tipsDialog.tv_dialog_chat_item_recall.visibility = View.VISIBLE
                        }
                    }
                    // Recall is hidden for messages not sent by the logged-in account and for
                    // those with status 3, whatever the type allowed above.
                    if (dto.sender != Security.encrypt(AppConfig2.lastLoginResult) || dto.msgStatus == 3) {
                        tipsDialog.tv_dialog_chat_item_recall.visibility = View.GONE
                    }
                    tipsDialog.show()
                }
            }
        })

        mViewModel?.setReceiveListener(object : MessageListener<MessageDto> {
            override fun onMessagesReady(data: MessageDto?, code: Int) {
                if (data != null) {
                    runOnUiThread { updateMessage(data) }
                }
            }
        })

        mViewModel?.setProgressListener(object : MessageListener<MessageDto> {
            override fun onMessagesReady(dto: MessageDto?, i: Int) {
                // A report with a message picks it for the resend dialog and shows that dialog.
                if (dto != null) {
                    selectedMessage = dto
                    resendMsgDialog.show()
                }
            }
        })

        mViewModel?.setStatusListener2(object : MessageListener<MessageDto> {
            override fun onMessagesReady(dto: MessageDto?, i: Int) {
                if (dto != null) {
                    val msgContent = dto.msgContent
                    if (msgContent != null) {
                        val sticker = Sticker()
                        // msgContent is read as a sticker id with parseIntSafe, and only that id
                        // is passed to the detail screen.
                        sticker.id = AppHelper.parseIntSafe(msgContent)
                        startActivity<StickerDetailActivity>("sticker" to sticker)
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                }
            }
        })

        // The navigation icon leaves delete mode when it is on; otherwise it finishes the screen.
        toolbar.setNavigationOnClickListener { cancelDeleteMode() }

        // Registered here and removed in onDestroy; onTextEvent receives these events.
        TransferDispatcher.addTextObserver(this)
        setupTipsDialogActions()

        // Codes 12 and 13 start a voice or a video call with this screen as the calling side. The
        // call message is created and listed first, and its msgId goes to the call screen; nothing
        // starts when no message is created.
        mViewModel?.setUpdateListener2(object : MessageListener<Int> {
            override fun onMessagesReady(i: Int?, code: Int) {
                when (code) {
                    12 -> {
                        mBinding?.viewModel?.showChoiceView?.set(false)
                        val message = mViewModel?.createVoiceCallMessage()
                        if (message != null) {
                            updateMessage(message)
                            startActivity<CallVoiceActivity>("mode" to AppConfig2.initiativeTag,
                                    "chatId" to Security.decrypt(conversation.conversationId),
                                    "msgID" to message.msgId.toString())
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                        }
                    }
                    13 -> {
                        mBinding?.viewModel?.showChoiceView?.set(false)
                        val message = mViewModel?.createVideoCallMessage()
                        if (message != null) {
                            updateMessage(message)
                            startActivity<CallVideoActivity>("mode" to AppConfig2.initiativeTag,
                                    "chatId" to Security.decrypt(conversation.conversationId),
                                    "msgID" to message.msgId.toString())
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                        }
                    }
                }
            }
        })
        setupPopupWindow()
        // Every report tries to show the latest-picture popup above the add button;
        // showPreviewPopup decides whether anything appears.
        mViewModel?.setProcessListener(object : MessageListener<Int> {
            override fun onMessagesReady(i: Int?, code: Int) {
                showPreviewPopup(mBinding?.includeInputLayout?.addButton!!)
            }
        })
    }

    /**
     * measure(0, 0) measures with unspecified size, giving the view's wanted width and height
     * before it is ever shown.
     */
    private fun setupPopupWindow() {
        popupNewPictureWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.color_transparent_background))
        popupNewPictureWindow.animationStyle = R.style.PopupAnimation
        popupNewPictureWindow.isOutsideTouchable = true
        popupNewPictureView.measure(0, 0)
        popupWidth = popupNewPictureView.measuredWidth
        popupHeight = popupNewPictureView.measuredHeight
        location = IntArray(2)
    }

    /**
     * getLatestImageInfo returns text of the form "path,time"; nothing happens when it returns
     * null. The popup appears only when the time part is numeric, the picture is under 30 s old
     * and its path differs from previewPath. A picture taken 10 s ago is therefore shown once, and
     * later reports for it are ignored.
     */
    private fun showPreviewPopup(parent: View) {
        // Retrieving latest image details
        val lastestPictureStr = PictureUtil.getLatestImageInfo(applicationContext) ?: return
        val latestPicture = lastestPictureStr.split(",")
        if (latestPicture.size > 1 && AppHelper.isNumeric(latestPicture[1])) {
            // Checking for time-duration
            val diff = System.currentTimeMillis() - java.lang.Long.parseLong(latestPicture[1])
            if (diff < previewDuration) {
                // Checking for already existed path (to overcome unnecessary refresh)
                if (previewPath == null || previewPath != latestPicture[0]) {
                    // 获得对应view的位置
                    parent.getLocationOnScreen(location)
                    // Rendering the popup window
                    previewPath = latestPicture[0]
                    // Centres the popup horizontally on the anchor, shifted 10 px right. It sits
                    // 310 dp plus its own height above the bottom of the screen.
                    val shiftX = location[0] + parent.width / 2 - popupWidth / 2 + 10
                    val shiftY = AppConfig2.screenHeight - UiUtils.dpToPx(this, 310f) - popupHeight
                    popupNewPictureWindow.showAtLocation(parent, 0, shiftX, shiftY)
                    previewImage?.displayImage(previewPath!!)
                    // Tapping the preview opens the large preview with a one-item picture list.
                    // Pictures sent from there come back as request 103.
                    previewImage?.setOnClickListener {
                        // 跳到大图
                        val pictureFile = File(previewPath)
                        val picture = Picture()
                        picture.path = previewPath
                        picture.count = 1
                        picture.title = pictureFile.name
                        picture.fatherTitle = pictureFile.parentFile.name
                        picture.fatherPath = pictureFile.parent
                        val pictureList: ArrayList<Picture> = ArrayList()
                        pictureList.add(picture)
                        startActivityForResult<LargePreviewActivity>(103, "picture" to previewPath, "pictureList" to Gson().toJson(pictureList), "conversation" to conversation)
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                    // Applying timer to hide the popup
                    previewTimer = DialogDismissTimer(this, parent, 5000L, 1000L)
                    previewTimer?.start()
                }
            }
        }
    }

    /**
     * Each action works on selectedMessage, which the record listener sets before it opens the
     * dialog.
     */
    private fun setupTipsDialogActions() {
        tipsDialog.tv_dialog_chat_item_tips_cancel?.setOnClickListener {
            tipsDialog.dismiss()
        }
        tipsDialog.tv_dialog_chat_item_copy?.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", selectedMessage?.msgContent)
            clipboard.setPrimaryClip(clip)
            tipsDialog.dismiss()
        }

        // Recall is only asked for when a message is picked; the dialog closes either way.
        tipsDialog.tv_dialog_chat_item_recall?.setOnClickListener {
            if (selectedMessage != null) {
                mViewModel?.recallMessage(selectedMessage!!)
            }
            tipsDialog.dismiss()
        }

        // Turns on delete mode and redraws every row. invalidateOptionsMenu makes
        // onPrepareOptionsMenu swap the setting item for delete and change the navigation icon.
        tipsDialog.tv_dialog_chat_item_tips_delete?.setOnClickListener {
            mViewModel?.showDelete?.set(true)
            adapter.notifyDataSetChanged()
            tipsDialog.dismiss()
            invalidateOptionsMenu()
        }

        tipsDialog.tv_dialog_chat_item_forward?.setOnClickListener {
            selectedMessage?.let {
                startActivity<ChoiceChatActivity>("message" to it)
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
            tipsDialog.dismiss()
        }
    }

    /**
     * Photo capture starts only when external storage is mounted; the sheet stays open otherwise.
     * The shot is written to temp.jpg in the temp directory and returns as request 102, and the
     * flags let the camera app read and write that file's URI.
     */
    private fun setupCameraDialogActions() {
        cameraDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_take_photo)?.setOnClickListener {
            mBinding?.viewModel?.showChoiceView?.set(false)
            if (FileUtil.isSdCardMounted(this)) {
                cameraDialog.dismiss()
                cameraFile = File(AppConfig2.tempDir, "temp.jpg")
                val intent = PictureUtil.createCaptureIntent(this, cameraFile!!)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(intent, 102)
            }
        }

        cameraDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_take_video)?.setOnClickListener {
            cameraDialog.dismiss()
            mBinding?.viewModel?.showChoiceView?.set(false)
            // A recorded video returns as request 105 with its path under "videoPath".
            startActivityForResult<TakeVideoActivity>(105, "conversation" to conversation)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }

        cameraDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_cancel)?.setOnClickListener {
            cameraDialog.dismiss()
        }
    }

    /**
     * Both call actions list a new call message before opening the call screen, and pass it the
     * decrypted conversation id and the message's msgId.
     */
    private fun setupCallDialogActions() {
        callDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_voice)?.setOnClickListener {
            mBinding?.viewModel?.showChoiceView?.set(false)
            val messageData = mViewModel?.createVoiceCallMessage()
            if (messageData != null) {
                updateMessage(messageData)
            }
            startActivity<CallVoiceActivity>("mode" to AppConfig2.initiativeTag,
                    "chatId" to Security.decrypt(conversation.conversationId),
                    "msgID" to messageData!!.msgId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            callDialog.dismiss()
        }

        callDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_video)?.setOnClickListener {
            mBinding?.viewModel?.showChoiceView?.set(false)
            val messageData = mViewModel?.createVideoCallMessage()
            if (messageData != null) {
                updateMessage(messageData)
            }
            startActivity<CallVideoActivity>("mode" to AppConfig2.initiativeTag,
                    "chatId" to Security.decrypt(conversation.conversationId),
                    "msgID" to messageData!!.msgId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            callDialog.dismiss()
        }

        callDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_cancel)?.setOnClickListener { callDialog.dismiss() }
    }

    fun showRedPacketDialog(receiveType: String, chatId: String, redPacketType: String, redPacketTag: String, redPacketState: String) {
        val data = MessageDao().queryBuilder()?.where()
            ?.like("msgContent", "%redpacket://$receiveType,$chatId,$redPacketType,$redPacketTag%")
            ?.queryForFirst()
        if (data != null) {
            Logger.debug(AppConfig2.hostTag, "data  :  $data")
            // The sender must exist in the contact table, because the result is forced non-null
            // and cast to ContactDto.
            val contact = ContactDao().queryById(data.sender)!! as ContactDto

            // The message content is parsed as TemplateBean JSON, and its data.first is passed to
            // the dialog along with the sender and nickname.
            val message = Gson().fromJson(data.msgContent, TemplateBean::class.java)
            redPacketDialog = RedPacketDialog(this)
            redPacketDialog!!.setData(Security.decrypt(data.sender), contact.nickname, message?.data?.first, redPacketState)
            redPacketDialog!!.setOnClickListener(RedPacketCallback(data, this, receiveType, chatId, redPacketTag, redPacketState))
            redPacketDialog!!.showDialog()
        }
    }

    /**
     * Tapping the tips area closes the choice, sticker and voice panels together.
     */
    fun onClickTips(v: View) {
        mBinding?.viewModel?.showChoiceView?.set(false)
        mBinding?.viewModel?.showStickerView?.set(false)
        mBinding?.viewModel?.showVoiceView?.set(false)
    }

    /**
     * Loading waits two seconds after the pull and then runs MessageLoader.
     */
    override fun onRefresh() {
        mBinding?.includeRefreshLayout?.swipeRefreshLayout?.postDelayed(MessageLoader(), 2000L)
    }

    /**
     * Back first closes an open panel, in the order choice, sticker, voice. Only with all three
     * closed does the screen go back. If MainActivity is not in the stack, it is started so the
     * user lands on it.
     */
    override fun onBackPressed() {
        if (mViewModel?.showChoiceView?.get()!!) {
            mViewModel?.showChoiceView?.set(false)
        } else if (mViewModel?.showStickerView?.get()!!) {
            mViewModel?.showStickerView?.set(false)
        } else if (mViewModel?.showVoiceView?.get()!!) {
            mViewModel?.showVoiceView?.set(false)
        } else {
            super.onBackPressed()
            if (ActivityStack.findActivityClass(AppConfig2.mainActivityName) == null) {
                startActivity<MainActivity>()
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        }
    }

    /**
     * The saving call runs on a background thread with chatList[0], the newest message, and the
     * current draft. Nothing is saved when the list is empty.
     */
    override fun onDestroy() {
        mViewModel?.setPlayListener(null)
        SpeexPlayer.stop()
        TransferDispatcher.removeTextObserver(this)
        unregisterMediaObserver()
        previewTimer?.cancel()

        doAsync {
            if (chatList.isNotEmpty()) {
                mViewModel?.saveConversation(conversation, chatList[0], mViewModel?.conversationField?.get())
            }
        }

        super.onDestroy()
    }

    /**
     * In delete mode this clears every check mark, redraws the rows and restores the menu;
     * otherwise it finishes the screen.
     */
    private fun cancelDeleteMode() {
        if (mViewModel?.showDelete!!.get()!!) {
            mViewModel?.showDelete?.set(false)
            chatList.forEach {
                it.isCheckDelete = false
            }
            adapter.notifyDataSetChanged()
            invalidateOptionsMenu()
        } else {
            ActivityStack.finishActivity(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chat, menu)
        return true
    }

    /**
     * Settings returns as request 10010. Delete removes the checked messages on a background
     * thread, and control then falls through to the super call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_setting -> {
                startActivityForResult<ChatSettingActivity>(10010, "conversation" to conversation)
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                return true
            }
            R.id.action_delete -> {
                doAsync(DeleteTask(this, chatList.filter { it.isCheckDelete }))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Delete mode shows only the delete item with a cancel icon; normal mode shows only settings
     * with a back icon.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val delete = menu?.findItem(R.id.action_delete)
        val setting = menu?.findItem(R.id.action_setting)
        if (mViewModel?.showDelete!!.get()!!) {
            delete?.isVisible = true
            setting?.isVisible = false
            toolbar.setNavigationIcon(R.drawable.ic_chat_cancel)
        } else {
            delete?.isVisible = false
            setting?.isVisible = true
            toolbar.setNavigationIcon(R.drawable.ic_back_material)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only RESULT_OK results are handled. The request codes are 10010 for settings, 102 camera,
     * 103 picture picker or preview, 104 crop, 105 video, 106 file and 107 location.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            10010 -> {
                // Settings asks for a reload when the history was cleared; a missing data intent
                // throws at the !! check.
                val clearHistory = data?.getBooleanExtra("clearHistory", false)
                if (clearHistory!!) {
                    doAsync(ActivityResultLoader(this))
                }
            }
            102 -> {
                //拍照
                try {
                    // The crop path is made unique with the current time, and the crop is 300 by
                    // 300. Any failure starting it shows a toast instead.
                    tempCropPath = AppConfig2.photoPath + System.currentTimeMillis() + "tempCrop"
                    cropUri = PictureUtil.startCrop(this,
                            tempCropPath!!, PictureUtil.getFileUri(this, cameraFile!!), 300, 300)
                } catch (e: Exception) {
                    toast(R.string.take_no_photo)
                }
            }
            // Picture messages already sent from the picker come back as a JSON list. They are
            // inserted at the top in the order received, and the list scrolls there.
            103 -> {
                val pictureList = data?.getStringExtra("pictureList")
                if (pictureList != null) {
                    val list: List<MessageDto> = Gson().fromJson(pictureList, MessageListType().type)
                    chatList.addAll(0, list)
                    adapter.notifyItemRangeInserted(0, list.size)
                    mBinding?.includeRefreshLayout?.recyclerView?.scrollToPosition(0)
                }
            }
            // The crop has returned, so the raw capture is deleted and the cropped file is sent
            // when a crop URI was made.
            104 -> {
                if (cameraFile != null && cameraFile!!.exists()) {
                    cameraFile!!.delete()
                }
                System.out.println(" TAG_CROP_TAKE_PHOTO uri $cropUri")

                if (cropUri != null) {
                    System.out.println(" TAG_CROP_TAKE_PHOTO path $tempCropPath`")
                    tempCropPath?.let { mViewModel?.sendPicture(it) }
                }
            }
            105 -> {
                val path = data?.getStringExtra("videoPath")
                if (path != null)
                    mViewModel?.sendVideo(path)
            }
            // send File format message
            106 -> {
                // Only files whose extension passes isDocumentFile are sent; anything else shows
                // an unsupported-format toast.
                if (data != null && data.data != null) {
                    val uri = data.data
                    val filePath = FileUtil.getFilePath(this, uri)

                    if (filePath != null && FileUtil.isDocumentFile(FileUtil.getFileExtension(filePath))) {
                        mViewModel?.sendFile(filePath)
                    } else {
                        toast(R.string.unsupport_format)
                    }
                }
            }
            107 -> {
                val address = data?.getStringExtra("address")
                if (address != null) {
                    mViewModel?.sendLocation(address)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun unregisterMediaObserver() {
        contentResolver.unregisterContentObserver(mediaObserver)
    }

    /**
     * A message is matched on both id and time. If listed, its row is reloaded from the database
     * and redrawn. Otherwise it is inserted at index 0 and the list scrolls to it; if it came from
     * another account with a non-zero status and type 1 to 8, it is marked read first.
     */
    fun updateMessage(data: MessageDto) {
        val index = chatList.indexOfFirst {
            it.id == data.id && it.time == data.time
        }

        println(" refresh Message " + index)
        if (index != -1) {
            messageDao.getDao()?.refresh(chatList[index])

            adapter.notifyItemChanged(index)
        } else {
            // a message from another user is reported back as read
            if (data.sender != Security.encrypt(AppConfig2.lastLoginResult) && data.msgStatus != 0) {
                when (data.msgType) {
                    1, 2, 3, 4, 5, 6, 7, 8 -> {
                        mViewModel?.markRead(data.msgId.toString())
                    }
                }
            }
            chatList.add(0, data) // 新增消息倒转
            adapter.notifyItemInserted(0)
            mBinding?.includeRefreshLayout?.recyclerView?.scrollToPosition(0)
        }
    }

    /**
     * Only a successful code 2312 refreshes the sticker titles.
     */
    override fun onTextEvent(code: Int, result: String, file: String, fileType: String, fileId: String) {
        if (result == "ok" && code == 2312) {
            mBinding?.stickerView?.refreshTitle()
        }
    }

    override fun onResume() {
        super.onResume()
        // Opening the chat clears notification 1.
        NotificationHelper.cancelNotification(1)
    }

    /**
     * Watches the external image store itself, without descendants; the observer's reports lead to
     * the preview popup.
     */
    private fun registerMediaObserver() {
        contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                false,
                mediaObserver
        )
    }

    override fun onTimedEvent(code: Int, file: String, current: Long, total: Long, fileId: String) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    /**
     * Keeps the List<MessageDto> type at runtime so Gson can parse the picture list from request
     * 103.
     */
    class MessageListType : TypeToken<List<MessageDto>>()

    object EmptyClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }

    /**
     * Only onFinish acts: when the time runs out, it dismisses the preview popup if the activity
     * is not finishing and the popup is still showing.
     */
    class DialogDismissTimer(private val activity: ChatActivity, private val view: View, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {

            activity.let {
                if(!it.isFinishing && it.popupNewPictureWindow.isShowing){
                    it.popupNewPictureWindow.dismiss()
                }
            }
        }
    }

    /**
     * Holds the red packet message and its link parts so the dialog's buttons can reach the view
     * model.
     */
    class RedPacketCallback(private val dto: MessageDto, private val activity: ChatActivity, private val receiveType: String, private val chatId: String, private val redPacketTag: String, private val redPacketState: String) :
        RedPacketDialog.RedPacketListener {

        override fun onDetailClick() {
            activity.viewModel?.handleRedPacket(true, dto)
        }

        /**
         * Nothing happens unless opened is true. Then the loading dialog shows until the status
         * listener dismisses it.
         */
        override fun onOpenClick(opened: Boolean) {

            if (opened) {
                activity.loadDialog.showDialog()
                activity.viewModel?.openRedPacket(receiveType, chatId, redPacketTag, redPacketState, dto)
            }
        }
    }

    /**
     * Loads the first page on a background thread using the current offset and page size. On the
     * UI thread it appends the page, points the adapter and the view model at chatList and redraws
     * everything.
     */
    class InitialLoader(private val activity: ChatActivity) : (AnkoAsyncContext<ChatActivity>) -> Unit {
        override fun invoke(asyncContext: AnkoAsyncContext<ChatActivity>) {

            val historyMessages = activity.viewModel?.loadHistory(activity.chatTimestamp, activity.pageSize)

            asyncContext.uiThread {
                if (historyMessages != null) {
                    activity.chatList.addAll(historyMessages)
                    activity.chatList.reversed()
                }

                println(" chatList  " + activity.chatList)
                activity.adapter.items = activity.chatList
                activity.viewModel?.setMessageList(activity.chatList)
                activity.adapter.notifyDataSetChanged()

                // Only the newest entry (index 0) is looked at, once the first page is listed. It
                // is marked read when it came from another account and its status is 1 to 8.
                if (activity.chatList.isNotEmpty()) {
                    val data = activity.chatList[0]
                    if (data.msgStatus != 0 && data.sender != Security.encrypt(AppConfig2.lastLoginResult)) {
                        when (data.msgStatus) {
                            1, 2, 3, 4, 5, 6, 7, 8 -> activity.viewModel?.markRead(data.msgId.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after settings reports cleared history. It loads a page, then on the UI thread empties
     * and refills the list, rebinds it and dispatches event 10001 "ok" of typeMessage.
     */
    class ActivityResultLoader(private val activity: ChatActivity) : (AnkoAsyncContext<ChatActivity>) -> Unit {
        override fun invoke(asyncContext: AnkoAsyncContext<ChatActivity>) {

            val historyMessages = activity.viewModel?.loadHistory(activity.chatTimestamp, activity.pageSize)

            asyncContext.uiThread {

                activity.chatList.clear()

                if (historyMessages != null) {
                    activity.chatList.addAll(historyMessages)
                    activity.chatList.reversed()
                }

                activity.adapter.items = activity.chatList
                activity.viewModel?.setMessageList(activity.chatList)
                activity.adapter.notifyDataSetChanged()

                EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
            }
        }
    }

    /**
     * Inner class so it can reach the activity's list and adapter. The offset becomes the current
     * list size: with 40 messages listed, the page starting at 40 is fetched and inserted after
     * the existing rows. The spinner stops whether or not anything came back.
     */
    inner class MessageLoader : Runnable {
        override fun run() {

            this@ChatActivity.doAsync {
                chatTimestamp = chatList.size.toLong()
                val historyMessages = viewModel?.loadHistory(chatTimestamp, pageSize)

                uiThread {

                    if (historyMessages != null && historyMessages.isNotEmpty()) {

                        chatList.addAll(historyMessages)
                        chatList.reversed()

                        adapter.items = chatList
                        viewModel?.setMessageList(chatList)
                        adapter.notifyItemRangeInserted(chatTimestamp.toInt(), historyMessages.size)

                        // With 40 existing and 20 new items, an itemCount of 60 minus 20 scrolls
                        // to position 40, the first of the older messages.
                        val newPosition = adapter.itemCount - historyMessages.size

                        binding?.refreshLayout?.recyclerView?.scrollToPosition(newPosition)
                    }

                    binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = false
                }
            }
        }
    }

    /**
     * MessageDaoFactory and ContactDaoFactory are the initializers for the lazy DAO fields and
     * create a DAO on first use.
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

    /**
     * Toggles the delete check of the given message and redraws its row. The index is looked up
     * before the toggle.
     */
    class MessageItemListener(private val activity: ChatActivity) : MessageListener<MessageDto> {
        override fun onMessagesReady(dto: MessageDto?, position: Int) {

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

    /**
     * Deletes the given messages through ChatDataHelper on a background thread. On the UI thread
     * it then notifies a removal for each checked row, drops those messages from chatList and
     * leaves delete mode.
     */
    class DeleteTask(private val activity: ChatActivity, private val list: List<MessageDto>) : (AnkoAsyncContext<ChatActivity>) -> Unit {
        override fun invoke(asyncContext: AnkoAsyncContext<ChatActivity>) {

            ChatDataHelper.deleteMessages(list)

            asyncContext.uiThread {

                for ((index, message) in activity.chatList.withIndex()) {
                    if (message.isCheckDelete) {
                        activity.adapter.notifyItemRemoved(index)
                    }
                }

                activity.chatList.removeAll(list)
                activity.cancelDeleteMode()
            }
        }

    }
}
