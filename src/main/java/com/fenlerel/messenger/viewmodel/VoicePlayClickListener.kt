package com.fenlerel.messenger.viewmodel

import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.speex.SpeexPlayer

class VoicePlayClickListener(private val message : MessageDto,
                             private val viewModel: ChatViewModel,
                             private val voiceImage : ImageView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val playUrl = message.msgContent!!
        // The content is "<file>/<seconds>", so the file is the content before the last slash;
        // without a slash lastIndexOf gives -1 and substring throws.
        val voicePath = playUrl.substring(0, playUrl.lastIndexOf("/"))
        SpeexPlayer.stop()
        // Stop the animation of the message that was playing before
        val currentMessage = viewModel.currentMessage
        if (currentMessage != null && currentMessage.id != message.id) {
            currentMessage.isPlay = false
            viewModel.playListener?.onMessageAction(currentMessage)
        }
        // Waits 500 ms after stopping before the new message becomes current.
        Thread.sleep(500)
        viewModel.currentMessage = message
        // A message already playing is stopped and its animation reset by sender.
        if (!message.isPlay) {
            SpeexPlayer.setAccountId(viewModel.getAccountId())
            SpeexPlayer.play(voicePath, AudioManager.STREAM_MUSIC,
                    viewModel.voicePlayer!!)
            SpeexPlayer.startPlayback()
        } else {
            SpeexPlayer.stop()
            if (message.sender != viewModel.getAccountId())
                voiceImage.setImageResource(R.drawable.voice_other_anim)
            else
                voiceImage.setImageResource(R.drawable.voice_mine_anim)
        }
    }
}
