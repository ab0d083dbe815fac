/*
 * Async task body that marks a message with status 4 and saves it. Then, on the UI thread, it
 * tells the send listener and the command handler, using a request code and a command id chosen by
 * message type.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.db.model.MessageDto
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class MarkSendFailedAction(
    private val viewModel: ChatViewModel,
    private val data: MessageDto
) : (AnkoAsyncContext<ChatViewModel>) -> Unit {

    /**
     * The DAO update runs on the async context's background thread, so the database write is done
     * before any listener is notified.
     */
    override fun invoke(it: AnkoAsyncContext<ChatViewModel>) {
        data.msgStatus = 4
        viewModel.messageDao.update(data)

        // Anko skips this block if the ChatViewModel held weakly by the async context has already
        // been collected.
        it.uiThread {
            // Listener request code and command id per message type
            val requestCode: Int
            val command: Int
            // Types other than 2, 3, 5 and 6 get zero for both codes, and those zeros are still
            // passed on below.
            when (data.msgType) {
                2 -> {
                    requestCode = 2154
                    command = 2164
                }
                3 -> {
                    requestCode = 2155
                    command = 2163
                }
                5 -> {
                    requestCode = 3000
                    command = 2162
                }
                6 -> {
                    requestCode = 2138
                    command = 2165
                }
                else -> {
                    requestCode = 0
                    command = 0
                }
            }

            viewModel.sendListener?.onMessagesReady(data, requestCode)
            // msgContent!! throws here if the message has no content, after the send listener has
            // already been told.
            viewModel.commandHandler.onCommand(command, data.msgContent!!)
        }
    }

}
