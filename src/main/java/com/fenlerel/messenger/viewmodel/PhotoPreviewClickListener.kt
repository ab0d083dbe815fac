/*
 * Opens the photo viewer for an image message, or deletes the message when its file is gone and
 * its status is not 4. The viewer gets every type 6 message from the view model's list as a
 * Gson-serialized PreviewImage list. It also gets the tapped message's content and opens through a
 * shared-element transition from the thumbnail.
 */
package com.fenlerel.messenger.viewmodel

import android.app.Activity
import android.view.View
import com.google.gson.Gson
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.PreviewImage
import com.fenlerel.messenger.ui.activity.PreviewPhotoActivity
import com.fenlerel.messenger.util.UiUtils
import me.panpf.sketch.SketchImageView
import java.io.File

class PhotoPreviewClickListener(private val filePath: String,
                                private val viewModel: ChatViewModel,
                                private val imageView: SketchImageView,
                                private val message: MessageDto) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (File(filePath).exists()) {
            // asReversed gives a reversed view of the filtered list; a null message list returns
            // without opening anything.
            val msgs = viewModel.messageList?.filter { it.msgType == 6 }?.asReversed() ?: return
            val subList = ArrayList<PreviewImage>()
            for(msg in msgs) {
                subList.add(
                        PreviewImage(msg.sender, msg.msgContent,
                                0, imageView.optionsKey, filePath)
                )
            }
            val activity = imageView.context as Activity
            UiUtils.startActivityWithSharedElement(activity, imageView,
                    PreviewPhotoActivity::class.java, Gson().toJson(subList), message.msgContent)
        } else {
            if (message.msgStatus != 4) {
                viewModel.deleteMessageAsync(message)
            }
        }
    }
}
