/*
 * Tap handler for a file message: if no file exists at filePath and the status is not 4, the view
 * model deletes the message; otherwise nothing happens.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.db.model.MessageDto
import java.io.File

class FileDownloadClickListener(private val message: MessageDto,
                                private val filePath: String,
                                private val viewModel: ChatViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!File(filePath).exists()) {
            if (message.msgStatus != 4) {
                viewModel.deleteMessageAsync(message)
            }
        }
    }
}
