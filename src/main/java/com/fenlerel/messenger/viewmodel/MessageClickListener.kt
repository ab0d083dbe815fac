/*
 * Click handler that passes its bound message to the view model's receive listener; nothing
 * happens if that listener is null.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.db.model.MessageDto

private class MessageClickListener(
    private val viewModel: ChatViewModel,
    private val message: MessageDto
) : View.OnClickListener {

    override fun onClick(v: View) {
        viewModel.receiveListener?.onMessagesReady(message)
    }

}
