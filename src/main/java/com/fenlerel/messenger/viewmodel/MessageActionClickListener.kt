/*
 * Forwards a tap on a message to the view model's deleteListener, if one is set, passing that
 * message.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.db.model.MessageDto

class MessageActionClickListener(private val viewModel: ChatViewModel,
                                 private val message: MessageDto) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.deleteListener?.onMessagesReady(message)
    }
}
