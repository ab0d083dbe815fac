/*
 * Sends the composed text when secretMode is false, then clears the input either way.
 * ChatDataHelper builds the message, which goes to sendListener and is then dispatched with
 * command 2153 as a ChatMessage.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.module.ChatMessage
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.widget.EmoticonsEditText

class SendSecretMessageListener(private val viewModel: ChatViewModel,
                          private val editText: EmoticonsEditText) : View.OnClickListener {
    override fun onClick(v: View?) {
        val secretMode = viewModel.secretMode.get()!!
        if (!secretMode) {
            val conversation = viewModel.conversation!!
            val cid = conversation.conversationId
            val content = viewModel.msgContent.get() ?: ""
            val messageDto = ChatDataHelper.instance
                    .createOutgoingMessage(cid, content, 1, viewModel.conversation!!.type)
            viewModel.sendListener?.onMessagesReady(messageDto, 2153)
            // The receiver id is the decrypted conversation id parsed as Int, which throws if that
            // text is not numeric. A null snapTime becomes 0, and type 2 is addressed as chatgroup
            // while any other type is addressed as account.
            viewModel.commandHandler.dispatchChatMessage(2153,
                    ChatMessage(
                            Security.decrypt(messageDto.conversationId).toInt(),
                            messageDto.id,
                            messageDto.msgType.toByte(),
                            messageDto.snapTime?.toInt()?:0,
                            messageDto.msgContent,
                            if (messageDto.type == 2) "chatgroup" else "account")
            )
        }
        editText.setText("")
    }
}
