/*
 * On long press, hands the message to the view model's updateListener unless its status is 1, and
 * always consumes the event by returning true.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.db.model.MessageDto

class MessageLongClickListener(private val message: MessageDto,
                               private val viewModel: ChatViewModel) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (message.msgStatus != 1) {
            viewModel.updateListener?.onMessagesReady(message)
        }
        return true
    }
}
