/*
 * On tap, deletes the message through the view model unless its status is 4; no file check is made
 * first.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.db.model.MessageDto

class RetryDownloadClickListener(private val message: MessageDto,
                                 private val viewModel: ChatViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (message.msgStatus != 4) {
            viewModel.deleteMessageAsync(message)
        }
    }
}
