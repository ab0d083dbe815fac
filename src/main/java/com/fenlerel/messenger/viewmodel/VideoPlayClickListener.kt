/*
 * Starts PlayVideoActivity for a video message with requestType "msg", and a null content ends the
 * tap. AppConfig.videoPath is prefixed only when the content does not already contain it, so a
 * bare "a.mp4" becomes videoPath followed by "a.mp4".
 */
package com.fenlerel.messenger.viewmodel

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.ui.activity.PlayVideoActivity

class VideoPlayClickListener(val message: MessageDto, private val playButton : ImageButton) : View.OnClickListener {
    override fun onClick(v: View?) {
        val videoPath = message.msgContent ?: return
        val intent = Intent(playButton.context, PlayVideoActivity::class.java)
        intent.putExtra("requestType", "msg")
        val path = if (!videoPath.contains(AppConfig.videoPath))
            AppConfig.videoPath+videoPath else videoPath
        intent.putExtra("videoPath", path)
        playButton.context.startActivity(intent)
    }
}
