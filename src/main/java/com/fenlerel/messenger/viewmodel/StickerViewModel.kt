/*
 * Backs the sticker shop, sticker detail and sticker record screens. Each request method sends a
 * numbered command through the command handler built on the socket manager. Replies come back
 * through the overridden onCommandResult, onStreamData and onCommandError callbacks, which parse
 * them and pass the result to whichever listener has been set. currentSticker is shared state: a
 * 2171 reply replaces it, and downloadSticker, the 2281 and 2172 handling and the preview URL all
 * read it. Local download progress is kept as a StickerPackDao record, and the companion binding
 * adapters turn the observable fields and records into views.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.StickerPackDao
import com.fenlerel.messenger.db.model.StickerPackDto
import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.model.StickerRecord
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.module.RecordParser as ICUEServiceControl
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import me.panpf.sketch.SketchImageView
import me.panpf.sketch.decode.ImageAttrs
import me.panpf.sketch.display.FadeInImageDisplayer
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.DisplayListener
import me.panpf.sketch.request.DisplayOptions
import me.panpf.sketch.request.ErrorCause
import me.panpf.sketch.request.ImageFrom
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StickerViewModel(val weakReference: WeakReference<Context>, private val processorMain: SocketManager) : BaseViewModel() {
    /**
     * Created on first use. The context must still be alive then, because !! throws on a cleared
     * weak reference.
     */
    private val commandHandler by lazy { CommandHandler(processorMain, weakReference.get()!!) }
    private val resourceFetcher by lazy { ResourceFetcher() }
    /**
     * Created on first use, with the same live-context requirement as commandHandler, and bound to
     * the socket manager's port.
     */
    private val icueServiceControl by lazy { ICUEServiceControl(weakReference.get()!!,processorMain.port) }

    /**
     * Each screen sets at most one listener per kind. A reply that arrives while the matching
     * listener is still null is dropped, because every delivery uses a safe call.
     */
    private var stickerListListener: MessageListener<in List<Sticker>>? = null
    private var stickerRecordListener: MessageListener<in List<StickerRecord>>? = null
    private var stickerListener: MessageListener<in Sticker>? = null
    private var messageListener: MessageListener<in String>? = null

    /**
     * Holds a default Sticker until a 2171 detail reply replaces it. Download records and purchase
     * checks are keyed by this sticker's id.
     */
    var currentSticker: Sticker = Sticker()

    /**
     * Set to true only by a 2281 reply for the current sticker. Nothing in this class sets it back
     * to false.
     */
    val isOwnSticker: ObservableField<Boolean> by lazy {
        ObservableField<Boolean>(false)
    }

    // 0: hot, 1: new, 2: free
    var sortType: Int = 1

    // 0: not downloaded, 1: downloaded, 2: downloading
    val isDownload: ObservableField<Int> by lazy {
        ObservableField<Int>(0)
    }
    /**
     * Returns the same ObservableField as isDownload, so a set through either name is seen through
     * both.
     */
    val downloadState get() = isDownload

    /**
     * Becomes true once a detail reply has been parsed. It is never reset here.
     */
    val loadSticker: ObservableField<Boolean> by lazy {
        ObservableField<Boolean>(false)
    }

    /**
     * The initial value comes from currentSticker at the moment of first access. If that access
     * happens before any detail reply, the URL is built from the default Sticker. The 2171 handler
     * rebuilds the URL afterwards.
     */
    val stickerPreviewUrl: ObservableField<String> by lazy {
        ObservableField(
                AppConfig2.fileUriPrefix + AppHelper.toThumbnailPath(AppConfig2.stickerPath + currentSticker.id.toString() + "/" + currentSticker.preview.toString()))
    }

    private val stickerPackDao by lazy {
        StickerPackDao()
    }

    /**
     * Registration happens during construction, so each instance is added as a data observer from
     * the start.
     */
    init {
        EventDispatcher.addDataObserver(this)
    }

    /**
     * Returns downloaded packs (status 1), newest createTime first. If any part of the nullable
     * query chain is null, the result is an empty list. Example: a thumb path ending in
     * "abc_thumb.png" contains "_thumb", so the stored path becomes just "abc", the file name
     * before its first underscore.
     */
    fun getStickerRecords(): List<StickerRecord> {
        val stickers = StickerPackDao().dao?.queryBuilder()?.orderBy("createTime", false)?.where()?.eq("status", 1)?.query()
        return mutableListOf<StickerRecord>().apply {
            if (!stickers.isNullOrEmpty()) {
                stickers.forEach {
                    var path = it.packThumbPath
                    val fileName = File(it.packThumbPath).name
                    // thumbnail file names are reduced to the part before the first underscore
                    if (fileName.contains("_thumb")) {
                        path = fileName.split("_")[0]
                    }
                    add(StickerRecord(it.packId.toLong(), path, it.title, "0", it.createTime))
                }
            }
        }
    }

    /**
     * Copies the stored status into isDownload. When there is no record for the id, the field
     * keeps its previous value.
     */
    fun refreshDownloadState(stickerId: Int) {
        val stickerDto = stickerPackDao.queryById(stickerId)
        if (stickerDto != null) {
            if ((File(stickerDto.packPath).listFiles()?.size ?: 0) > 3 && stickerDto.status == 1) {
                isDownload.set(1)
            } else
                isDownload.set(stickerDto.status)
        }
    }

    /**
     * The type is sent as text after "sticker". Records for command 2081 arrive through
     * onStreamData, not through onCommandResult.
     */
    fun requestStickerRecord(type: Int = 1) {
        commandHandler.onCommand(2081, "sticker", type.toString())
    }

    /**
     * Records for 2082 arrive as stream data and are parsed as given-sticker records.
     */
    fun requestHotStickers() {
        commandHandler.onCommand(2082, AppConfig2.lastLoginResult)
    }

    /**
     * Records for 2083 arrive as stream data and are parsed as received-sticker records.
     */
    fun requestNewStickers() {
        commandHandler.onCommand(2083, AppConfig2.lastLoginResult)
    }

    // type: hot, new, free
    fun requestStickerPack(type: String, index: Int) {
        // Sends the type and index joined by a space, for example "hot 0". The fourth token of the
        // reply decides which list code the listener gets.
        commandHandler.onCommand(2170, type + " " + index)
    }

    fun requestStickerInfo(id: Int) {
        // The 2171 reply replaces currentSticker and refreshes the preview URL.
        commandHandler.onCommand(2171, id.toString())
    }

    fun requestPurchase(id: Int) {
        // The 2281 reply sets isOwnSticker only when its first token matches the current sticker
        // id.
        commandHandler.onCommand(2281, id.toString())
    }

    fun requestPayment(id: Int) {
        // The 2313 reply is turned into a localized message for messageListener.
        commandHandler.onCommand(2313, id.toString())
    }

    fun requestGift(accountId: String, id: Int) {
        // Sends the account id, then the sticker id. The 2043 reply is mapped to a localized
        // message.
        commandHandler.onCommand(2043, accountId, id.toString())
    }

    fun downloadSticker(id: Int, request: Boolean = true) {
        // The stored record always describes currentSticker. The id parameter is used only as the
        // argument of command 2172. The record is saved with status 2 before any request is sent.
        var stickerDto = stickerPackDao.queryById(currentSticker.id)
        if (stickerDto == null) {
            stickerDto = StickerPackDto()
        }
        stickerDto.status = 2
        stickerDto.packId = currentSticker.id
        stickerDto.author = currentSticker.author
        stickerDto.title = currentSticker.title
        // All three paths live under stickerPath/<currentSticker id>/. For example, a sticker with
        // id 12 gives a pack folder of stickerPath + "12/".
        stickerDto.packPath = AppConfig2.stickerPath + currentSticker.id.toString() + "/"
        stickerDto.packThumbPath = AppConfig2.stickerPath + currentSticker.id.toString() + "/" + currentSticker.thumbnail.toString()
        stickerDto.previewPath = AppConfig2.stickerPath + currentSticker.id.toString() + "/" + "preview.png"
        // This pattern is year-first, zero-padded and uses a 24-hour clock, so the string order of
        // createTime matches time order. That matters because getStickerRecords sorts on this
        // column.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val timeStamp = System.currentTimeMillis()
        val createTime = dateFormat.format(Date(timeStamp))
        stickerDto.createTime = createTime
        stickerPackDao.add(stickerDto)
        // When request is false, only the status-2 record is written and command 2172 is not sent.
        if (request) commandHandler.onCommand(2172, id.toString())
    }

    fun setStickerListListener(listener: MessageListener<in List<Sticker>>) {
        // Each setter replaces any earlier listener of that kind.
        stickerListListener = listener
    }

    fun setStickerRecordListener(listener: MessageListener<in List<StickerRecord>>) {
        stickerRecordListener = listener
    }

    fun setStickerListener(listener: MessageListener<in Sticker>) {
        stickerListener = listener
    }

    fun setMessageListener(listener: MessageListener<in String>) {
        messageListener = listener
    }

    override fun onCommandResult(commandId: Int, data: Any?) {
        // Every command result is printed, whatever its id.
        println(" StickerVM AppManager TopActivity " + ActivityStack.instance.topActivityClass + " getClass " + weakReference.get()?.javaClass)
        when (commandId) {
            2170 ->
                if (ActivityStack.instance.topActivityClass == weakReference.get()?.javaClass && data != null) {
                    when (data.toString()) {
                        "shutdown", "empty", "dberror", "notexist" -> stickerListListener?.onMessagesReady(null, -1)
                        else -> {
                            val result = data.toString().split(" ")
                            // The reply needs more than three space-separated tokens. Example: a
                            // reply whose fourth token is "new" is delivered with code 1. A fourth
                            // token that is not hot, new or free produces no delivery.
                            if (result.size > 3) {
                                when (result[3]) {
                                    "hot" -> stickerListListener?.onMessagesReady(resourceFetcher.fetchStickerShopList(result), 0)
                                    "new" -> stickerListListener?.onMessagesReady(resourceFetcher.fetchStickerShopList(result), 1)
                                    "free" -> stickerListListener?.onMessagesReady(resourceFetcher.fetchStickerShopList(result), 2)
                                }
                            }
                        }
                    }
                }
            2081, 2082, 2083 -> {
                // The result callback for these ids sends only null with the command id. The
                // actual record lists are delivered through onStreamData.
                stickerRecordListener?.onMessagesReady(null, commandId)
            }
            2171 -> {
                if (data != null) {
                    // For any of the four error words, the listener gets null with no code.
                    when (data.toString()) {
                        "shutdown", "empty", "dberror", "notexist" -> stickerListener?.onMessagesReady(null)
                        else -> {
                            val result = data.toString().split(" ")
                            // With more than three tokens, the reply is parsed into the new
                            // currentSticker. The listener is told before the preview URL is
                            // rebuilt. notifyChange then refreshes every binding on this object.
                            if (result.size > 3) {
                                loadSticker.set(true)
                                currentSticker = resourceFetcher.fetchSticker(result)
                                stickerListener?.onMessagesReady(currentSticker, commandId)

                                stickerPreviewUrl.set(AppConfig2.fileUriPrefix + AppHelper.toThumbnailPath(AppConfig2.stickerPath + currentSticker.id.toString() + "/" + currentSticker.preview.toString()))
                                notifyChange()
                            }
                        }
                    }
                }
            }
            2281 -> {
                if (data != null) {
                    // The reply is read as "<sticker id> <state>". Any state other than
                    // "purchased", or an id that does not match the current sticker, changes
                    // nothing.
                    val result = data.toString().split(" ")
                    if (result[0] == currentSticker.id.toString()) {
                        if (result[1] == "purchased") {
                            isOwnSticker.set(true)
                        }
                    }
                }
            }
            2313 -> {
                // Only these three words produce a message. Any other reply, including a null data
                // value, which becomes the text "null", is ignored.
                when (data.toString()) {
                    "exist" -> {
                        messageListener?.onMessagesReady(weakReference.get()?.getString(R.string.exist), commandId)
                    }
                    "insufficient" -> {
                        messageListener?.onMessagesReady(weakReference.get()?.getString(R.string.insufficient_funds), commandId)
                    }
                    "failure" -> {
                        messageListener?.onMessagesReady(weakReference.get()?.getString(R.string.fail), commandId)
                    }
                }
            }
            2172 -> {
                // Uses the same top-activity and non-null guard as the shop list reply. The zip
                // download is handed the reply split on spaces.
                if (ActivityStack.instance.topActivityClass == weakReference.get()?.javaClass && data != null) {
                    var result = data.toString().split(" ")
                    // a bought pack's package is asked for by the purchase reply, which stores no record of it
                    if (stickerPackDao.queryById(currentSticker.id) == null) downloadSticker(currentSticker.id, false)
                    resourceFetcher.downloadStickerZip(result)
                }
            }
            2043 -> {
                // Unlike 2313, any reply that is not listed here, null included, produces the
                // failure message.
                when (data.toString()) {
                    "exist" -> messageListener?.onMessagesReady(weakReference.get()?.getString(R.string.presented), commandId)
                    "ok" -> messageListener?.onMessagesReady(weakReference.get()?.getString(R.string.success), commandId)
                    "insufficient" -> messageListener?.onMessagesReady(weakReference.get()?.getString(R.string.insufficient_funds), commandId)
                    else -> messageListener?.onMessagesReady(weakReference.get()?.getString(R.string.fail), commandId)
                }
            }
        }
    }

    override fun onStreamData(commandId: Int, streamDataBean: RecordStreamDataBean) {
        // Each record command has its own parser. Stream data for any other id is ignored.
        when (commandId) {
            2081 -> {
                stickerRecordListener?.onMessagesReady(icueServiceControl.parseStickerRecords(streamDataBean), commandId)
            }
            2082 -> {
                stickerRecordListener?.onMessagesReady(icueServiceControl.parseGivenStickerRecords(streamDataBean), commandId)
            }
            2083 -> {
                stickerRecordListener?.onMessagesReady(icueServiceControl.parseReceivedStickerRecords(streamDataBean), commandId)
            }
        }
    }

    override fun onCommandError(commandId: Int, data: Any?) {
        // Errors reach the same listeners with null. 2170 uses code -1, the same as its error
        // words. Errors for 2281 and 2172 are not reported.
        when (commandId) {
            2081, 2082, 2083 -> {
                stickerRecordListener?.onMessagesReady(null, commandId)
            }
            2170 -> stickerListListener?.onMessagesReady(null, -1)
            2171 -> stickerListener?.onMessagesReady(null, commandId)
            2313, 2043->{
                messageListener?.onMessagesReady(weakReference.get()?.getString(R.string.fail), commandId)
            }
        }
    }

    companion object {
        /**
         * The coin icon is shown only when the value is non-zero, so 0.0 clears the left drawable.
         * Bounds must be set before setCompoundDrawables, because that method draws using the
         * bounds already on the drawable.
         */
        @JvmStatic
        @BindingAdapter("iconDrawable")
        fun setIconDrawable(tv: TextView, startNum: Float) {
            val drawable: Drawable? = if (startNum == 0.toFloat()) {
                null
            } else {
                ContextCompat.getDrawable(tv.context, R.drawable.ic_coin)
            }
            drawable?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
            tv.setCompoundDrawables(drawable, null, null, null)
        }

        @JvmStatic
        @BindingAdapter(value = ["downState", "isOwn"], requireAll = true)
        fun setDownState(tv: TextView, downState: Int, isOwn: Boolean) {
            // 0 leaves the button enabled, showing download if the sticker is owned and buy if it
            // is not. 1 and 2 disable the button. Any other value leaves the text and enabled
            // state unchanged.
            when (downState) {
                0 -> {
                    tv.isEnabled = true
                    if (isOwn) {
                        tv.text = tv.context.getString(R.string.download)
                    } else
                        tv.text = tv.context.getString(R.string.buy)

                }
                1 -> {
                    tv.isEnabled = false
                    tv.text = tv.context.getString(R.string.download_already)
                }
                2 -> {
                    tv.isEnabled = false
                    tv.text = tv.context.getString(R.string.downloading)
                }
            }
        }

        @JvmStatic
        @BindingAdapter("bind:stickerUrl")
        fun setStickerUrl(v: SketchImageView, url: String) {
            // The view takes the display options object from AppConfig2 and then sets a fade-in
            // displayer on it before loading the URL.
            v.options = AppConfig2.imageDisplayOptions
            val request: DisplayOptions = v.options.setDisplayer(FadeInImageDisplayer()).a(R.drawable.ic_transparent)
            request.a(true)
            v.displayImage(url)
        }

        @JvmStatic
        @BindingAdapter("bind:stickerDetailUrl")
        fun setStickerDetailUrl(v: SketchImageView, url: String) {
            v.displayListener = object : DisplayListener {
                override fun onStarted() {}
                override fun onError(errorCause: ErrorCause) {}
                override fun onCanceled(cause: CancelCause) {}
                override fun onCompleted(drawable: Drawable, imageFrom: ImageFrom, imageAttrs: ImageAttrs) {
                    val params = v.layoutParams as RelativeLayout.LayoutParams
                    // The scale makes the displayed width equal pendingCount. Example:
                    // pendingCount 720 with a 360×300 image gives scale 2.0, width 720 and height
                    // 600 - 100 = 500. The cast requires the view's parent to be a RelativeLayout.
                    val scale: Float = AppConfig2.pendingCount.toFloat() / drawable.intrinsicWidth.toFloat()
                    params.width = (drawable.intrinsicWidth * scale).toInt()
                    params.height = (drawable.intrinsicHeight * scale).toInt() - 100
                    v.layoutParams = params
                    v.setImageDrawable(drawable)
                }
            }
            v.displayImage(url)
        }

        @JvmStatic
        @BindingAdapter("iconPVDrawable")
        fun setIconPVDrawable(tv: TextView, pv: Float) {
            // Works like the coin icon, but uses the pv drawable. A value of 0.0 clears the icon.
            val drawable: Drawable? = if (pv == 0.toFloat()) {
                null
            } else {
                ContextCompat.getDrawable(tv.context, R.drawable.ic_pv)
            }
            drawable?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
            tv.setCompoundDrawables(drawable, null, null, null)
        }

        @JvmStatic
        @BindingAdapter(value = ["stickerRecordData", "stickerRecordType"], requireAll = true)
        fun setStickerRecord(tv: TextView, data: StickerRecord, type: Int) {
            // Type 0 shows only the name. Types 1 and 2 add "(gift_to <nickname>)" on a new line,
            // and type 3 adds "(<nickname> gift)". A blank or null nickname adds nothing, and any
            // other type leaves the text unchanged.
            when (type) {
                0 -> tv.text = data.stickerName
                1 -> {
                    val tip = if (data.receiverNickname.isNullOrBlank()) {
                        ""
                    } else {
                        "\n(" + tv.context.getString(R.string.gift_to) + " " + data.receiverNickname + ")"
                    }

                    tv.text = data.stickerName + tip
                }
                2 -> {
                    val tip = if (data.receiverNickname.isNullOrBlank())
                        ""
                    else
                        "\n(" + tv.context.getString(R.string.gift_to) + " " + data.receiverNickname + ")"
                    tv.text = data.stickerName + tip
                }
                3 -> {
                    val tip = if (data.receiverNickname.isNullOrBlank())
                        ""
                    else
                        "\n(" + data.receiverNickname + " " + tv.context.getString(R.string.gift) + ")"
                    tv.text = data.stickerName + tip
                }
            }
        }
    }
}
