/*
 * Click handler that routes a message by type. Type 9 goes to the reply listener. Type 14 is
 * parsed as TemplateBean JSON and forwarded only when its data source matches "icue red packet".
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.google.gson.Gson
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.TemplateBean

internal class TemplateClickListener(
    private val message: MessageDto,
    private val viewModel: ChatViewModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (message.msgType) {
            9 -> {
                viewModel.replyListener?.onMessagesReady(message)
            }
            14 -> {
                val templateBean =
                    Gson().fromJson(message.msgContent, TemplateBean::class.java)
                // A template without data or without a source returns silently, and Gson throws on
                // malformed JSON in msgContent.
                val data = templateBean.data ?: return
                // Lowercasing makes the match case-insensitive, so "ICUE Red Packet" also
                // forwards. The transfer case and any other source do nothing.
                when (data.source?.toLowerCase() ?: return) {
                    "icue red packet" -> {
                        viewModel.forwardListener?.onMessagesReady(message)
                    }
                    "icue transfer" -> {

                    }
                }
            }
        }
    }
}
