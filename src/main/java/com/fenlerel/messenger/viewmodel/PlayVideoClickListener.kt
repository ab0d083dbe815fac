/*
 * Clicking starts PlayVideoActivity for the post's video. Nothing happens when no timeline was
 * given.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.ui.activity.PlayVideoActivity

class PlayVideoClickListener(private val timeline: Timeline?, private val button: ImageButton): View.OnClickListener {

    override fun onClick(v: View?) {
        if (timeline != null) {
            // The post must carry videoContent, because the !! throws when it is null.
            val video = timeline.postBean?.videoContent!!
            button.context.startActivity(Intent(button.context, PlayVideoActivity::class.java).apply {
                putExtra("requestType", "po")
                // Every ".mp4" is removed before the video path is prefixed, so "clip.mp4" becomes
                // videoPath + "clip".
                putExtra("videoPath", AppConfig2.videoPath + video.replace(".mp4",""))
            })
        }
    }
}
