/*
 * Background task body that resets a message to status 1 and saves it. Then, on the UI thread, it
 * rebuilds a ChatMessage from it and dispatches it through the view model's command handler. The
 * message type selects the command code and how the content string is built. Types 2 and 5 split a
 * file path into folder and file names, type 6 sends the file name plus a detected extension, and
 * the other types pass msgContent unchanged. Every branch except type 6 also notifies the send
 * listener with the same code it dispatches.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.module.ChatMessage
import com.fenlerel.messenger.module.MessengerCommands
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.util.FileUtil
import java.io.File
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Private shorthand that only forwards to dispatchChatMessage with the same code and message.
 */
private fun MessengerCommands.dispatchMessage(code: Int, message: ChatMessage) = dispatchChatMessage(code, message)

internal class ResendMessageAction(
    private val viewModel: ChatViewModel,
    private val message: MessageDto
) : (AnkoAsyncContext<ChatViewModel>) -> Unit {

    override fun invoke(it: AnkoAsyncContext<ChatViewModel>) {
        // The status is stored on the background thread before the UI step runs.
        message.msgStatus = 1
        viewModel.messageDao.update(message)
        it.uiThread {
            // Every branch builds its ChatMessage from the same fields. It takes the decrypted
            // conversation id as an Int, the message id and the type as a byte. It uses snapTime
            // as an Int, or 0 when null, and a content string. The last field is "chatgroup" when
            // message.type is 2, otherwise "account". toInt throws if the decrypted id is not a
            // number.
            val msgInfo: ChatMessage
            // Types outside 1 to 7 match no branch, so nothing is dispatched and no listener is
            // told, though status 1 was already saved.
            when (message.msgType) {
                1 -> {
                    // The listener is told before the ChatMessage is built, so it has already been
                    // notified if decrypt or toInt throws. Type 4 does the same, while types 2, 3,
                    // 5 and 7 build first.
                    viewModel.sendListener?.onMessagesReady(message, 2153)
                    msgInfo = ChatMessage(
                        Security.decrypt(message.conversationId).toInt(),
                        message.id,
                        message.msgType.toByte(),
                        message.snapTime?.toInt() ?: 0,
                        message.msgContent,
                        if (message.type == 2) "chatgroup" else "account"
                    )
                    viewModel.commandHandler.dispatchMessage(2153, msgInfo)
                }
                2 -> {
                    // A null msgContent, or a path with no parent directory, makes these two lines
                    // throw. For /data/pics/a.jpg, folderName is "pics" and the file name below is
                    // "a.jpg".
                    val file = File(message.msgContent)
                    val folderName = file.parentFile.name
                    // Unlike the other branches, this one passes the folder name as content and
                    // the file name as a seventh argument.
                    msgInfo = ChatMessage(
                        Security.decrypt(message.conversationId).toInt(),
                        message.id,
                        message.msgType.toByte(),
                        message.snapTime?.toInt() ?: 0,
                        folderName,
                        if (message.type == 2) "chatgroup" else "account",
                        file.name
                    )
                    viewModel.sendListener?.onMessagesReady(message, 2154)
                    viewModel.commandHandler.dispatchMessage(
                        2154, msgInfo
                    )
                }
                3 -> {
                    msgInfo = ChatMessage(
                        Security.decrypt(message.conversationId).toInt(),
                        message.id,
                        message.msgType.toByte(),
                        message.snapTime?.toInt() ?: 0,
                        message.msgContent,
                        if (message.type == 2) "chatgroup" else "account"
                    )
                    viewModel.sendListener?.onMessagesReady(message, 2155)
                    viewModel.commandHandler.dispatchMessage(2155, msgInfo)
                }
                // Type 4 follows the same order and code, 2153, as type 1.
                4 -> {
                    viewModel.sendListener?.onMessagesReady(message, 2153)
                    msgInfo = ChatMessage(
                        Security.decrypt(message.conversationId).toInt(),
                        message.id,
                        message.msgType.toByte(),
                        message.snapTime?.toInt() ?: 0,
                        message.msgContent,
                        if (message.type == 2) "chatgroup" else "account"
                    )
                    viewModel.commandHandler.dispatchMessage(2153, msgInfo)
                }
                5 -> {
                    val file = File(message.msgContent)
                    val folderName = file.parentFile.name
                    // For a path /x/pack1/smile.png, the content becomes
                    // "sticker_pack1_smile.png".
                    msgInfo = ChatMessage(
                        Security.decrypt(message.conversationId).toInt(),
                        message.id,
                        message.msgType.toByte(),
                        message.snapTime?.toInt() ?: 0,
                        "sticker_" + folderName + "_" + file.name,
                        if (message.type == 2) "chatgroup" else "account"
                    )
                    viewModel.sendListener?.onMessagesReady(message, 2153)
                    viewModel.commandHandler.dispatchMessage(2153, msgInfo)
                }
                6 -> {
                    // If msgContent is /d/report and detectFileType returns "pdf", the content
                    // becomes "report.pdf". The msgContent!! passed to detectFileType throws on
                    // null.
                    val file = File(message.msgContent)
                    val fileType = FileUtil.detectFileType(message.msgContent!!)
                    msgInfo = ChatMessage(
                        Security.decrypt(message.conversationId).toInt(),
                        message.id,
                        message.msgType.toByte(),
                        message.snapTime?.toInt() ?: 0,
                        file.name + "." + fileType,
                        if (message.type == 2) "chatgroup" else "account"
                    )
                    // Type 6 is the only branch that dispatches without notifying the send
                    // listener.
                    viewModel.commandHandler.dispatchMessage(2138, msgInfo)
                }
                7 -> {
                    msgInfo = ChatMessage(
                        Security.decrypt(message.conversationId).toInt(),
                        message.id,
                        message.msgType.toByte(),
                        message.snapTime?.toInt() ?: 0,
                        message.msgContent,
                        if (message.type == 2) "chatgroup" else "account"
                    )
                    viewModel.sendListener?.onMessagesReady(message, 2156)
                    viewModel.commandHandler.dispatchMessage(2156, msgInfo)
                }
            }
        }
    }

}
