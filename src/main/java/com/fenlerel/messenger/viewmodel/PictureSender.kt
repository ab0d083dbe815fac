/*
 * Sends a batch of local pictures as chat messages and reports the created messages back to a
 * listener. Each instance registers itself with EventDispatcher when constructed. sendPictures
 * runs on a background thread: each existing file is sampled into AppConfig2.photoPath, wrapped in
 * an outgoing message for the current conversation, dispatched with code 2138 and collected. The
 * collected list is then handed to the listener on the UI thread, so conversation must be set
 * before sending.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.Picture
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.ChatMessage
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.PictureUtil
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.lang.ref.WeakReference

class PictureSender(val weakReference: WeakReference<Context>,
                    private val processorMain: SocketManager) : BaseViewModel(), StreamListener {

    @JvmField var listener: MessageListener<List<MessageDto>>? = null
    /**
     * Read with !! inside the background task, so a null value makes sendPictures throw on the
     * worker thread.
     */
    var conversation: ConversationHistoryDto? = null
    var messageKind: Int = 0

    init {
        EventDispatcher.addDataObserver(this)
    }

    /**
     * Lazy, so the context is only read at the first dispatch; if the weak reference has been
     * cleared by then, the !! throws.
     */
    private val commandHandler: CommandHandler by lazy {
        CommandHandler(processorMain, weakReference.get()!!)
    }

    fun setMessageListener(listener: MessageListener<List<MessageDto>>) {
        this.listener = listener
    }

    fun sendPictures(pictureList: List<Picture>) {
        val listReturn = ArrayList<MessageDto>()
        doAsync {
            pictureList.forEach { picture ->
                val file = File(picture.path)
                // Missing files are skipped silently and produce no entry in the returned list.
                if (file.exists()) {

                    val path = file.absolutePath
                    val fileName = file.name

                    // Sampling the picture to decrease size and save
                    val samplePath = PictureUtil.saveSampledPicture(50, path, fileName, AppConfig2.photoPath)
                    // A null sample path also skips the picture, and nothing is sent for it.
                    samplePath?.let {
                        // The extension comes from the original file and is appended to the
                        // sampled file's name, so sample s with original photo.png is sent as
                        // s.png.
                        val extension = FileUtil.getFileExtension(file.name)

                        val imageFile = File(samplePath)

                        // Content type 6 is a picture message
                        val outgoingMsg = ChatDataHelper.createOutgoingMessage(conversationId = conversation!!.conversationId,
                                msgContent = samplePath,
                                messageType = 6,
                                type = conversation!!.type)

                        // Type 2 is a group conversation
                        val msgContent = ChatMessage(Security.decrypt(outgoingMsg.conversationId).toInt(),
                                outgoingMsg.id,
                                outgoingMsg.msgType.toByte(),
                                outgoingMsg.snapTime?.toInt() ?: 0,
                                imageFile.name + "." + extension,
                                if (outgoingMsg.type == 2) "chatgroup" else "account")

                        // Send the picture message to the conversation
                        commandHandler.dispatchChatMessage(2138, msgContent)

                        listReturn.add(outgoingMsg)
                    }
                }
            }

            // Runs even when nothing was sent, giving the listener an empty list with code 2138.
            uiThread {
                listener?.onMessagesReady(listReturn, 2138)
            }
        }
    }

    override fun onRecordData(code: Int, streamDataBean: RecordStreamDataBean) {

    }

    override fun onObjectData(code: Int, data: Any?) {

    }

    override fun onOtherData(code: Int, data: Any?) {

    }
}
