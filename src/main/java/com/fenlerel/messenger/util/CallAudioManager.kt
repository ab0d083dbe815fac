/*
 * Wraps one AudioManager for call audio; init must run first, because the other methods read it
 * with !!. hasAudioFocus records whether this object holds transient focus. requestFocus sets it,
 * abandonFocus clears it, and onAudioFocusChange updates it because this object is the listener
 * given to requestAudioFocus.
 */
package com.fenlerel.messenger.util

import android.content.Context
import android.media.AudioManager
import android.os.Build

object CallAudioManager : AudioManager.OnAudioFocusChangeListener {
    private var audioManager: AudioManager? = null
    private var hasAudioFocus = false

    fun init(context: Context) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Turning the speaker off also sets a call mode: MODE_IN_COMMUNICATION on Lollipop and later,
     * MODE_IN_CALL before that. Turning it on leaves the mode unchanged.
     */
    fun setSpeakerOn(enable: Boolean) {
        if (enable) {
            audioManager!!.isSpeakerphoneOn = true
        } else {
            audioManager!!.isSpeakerphoneOn = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
            else
                audioManager!!.mode = AudioManager.MODE_IN_CALL
        }
    }

    /**
     * Flips the microphone mute and returns the new state, with true meaning muted.
     */
    fun toggleMicMute(): Boolean {
        return if (audioManager!!.isMicrophoneMute) {
            audioManager!!.isMicrophoneMute = false
            false
        } else {
            audioManager!!.isMicrophoneMute = true
            true
        }
    }

    /**
     * Does nothing before init, and it leaves the speaker on rather than off.
     */
    fun resetAudio() {
        if (null != audioManager) {
            audioManager!!.isMicrophoneMute = false
            setSpeakerOn(true)
            abandonFocus()
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                hasAudioFocus = true
                requestFocus()
            }
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                hasAudioFocus = false
                abandonFocus()
            }
        }
    }

    /**
     * Asks for transient focus on the music stream only while the flag is false; a denied request
     * leaves the flag false.
     */
    fun requestFocus() {
        if (hasAudioFocus) return
        val audioFocusRequestResult = audioManager!!.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )

        if (audioFocusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasAudioFocus = true
        }
    }

    private fun abandonFocus() {
        if (hasAudioFocus) {
            audioManager!!.abandonAudioFocus(this)
            hasAudioFocus = false
        }
    }
}
