/*
 * Runs a QR scanning screen: construction initialises the CameraManager singleton and a capture
 * handler bound to the activity, the surface is handed to the camera driver, and each resume
 * restarts capture and may beep and vibrate. The Context must be a QRCodeActivity, since it is
 * cast to one. prepareBeep must run before resume for any sound or vibration, because it is the
 * only place that sets playBeep and vibrate. pause closes the driver and quits the handler, and
 * resume restarts the handler.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator
import android.view.SurfaceHolder
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.qrcode.CameraManager
import com.fenlerel.messenger.qrcode.CaptureActivityHandler as CaptureHandler
import com.fenlerel.messenger.ui.activity.QRCodeActivity
import com.lorvolio.bean.RecordStreamDataBean
import java.io.IOException
import java.lang.ref.WeakReference

class QrScanPresenter(private val weakReference: WeakReference<Context>) : BaseViewModel() {

    /**
     * Null until prepareBeep builds it, and set back to null if loading the sound fails.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var playBeep: Boolean = false
    private var vibrate: Boolean = false
    /**
     * Beep plays at half volume on both channels; vibration lasts 200 ms.
     */
    private val BEEP_VOLUME = 0.5f
    private val VIBRATE_DURATION = 200L
    /**
     * Set only after openDriver returns.
     */
    private var openCameraSuccess: Boolean = false

    /**
     * One listener object rewinds the player after every beep.
     */
    private val beepListener = RewindOnCompletion

    private val captureHandler: CaptureHandler
    private var isActive = true

    init {
        // CameraManager is initialised before the handler is created; getPreviewSize reads its
        // resolution.
        CameraManager.init(weakReference.get()!!)
        captureHandler = CaptureHandler(WeakReference(weakReference.get()!! as QRCodeActivity))
    }

    fun getPreviewSize(): Point = CameraManager.getCameraResolution()

    fun openCamera(surfaceHolder: SurfaceHolder) {
        Logger.log(AppConfig2.hostTag, "QRCodeActivity-->>initCamera")
        CameraManager.openDriver(surfaceHolder)
        openCameraSuccess = true
    }

    fun prepareBeep() {
        playBeep = true
        val audioService = weakReference.get()!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Silent or vibrate ringer modes turn the beep off, yet vibrate is still enabled below.
        if (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        // A player that already exists is reused, so repeated calls do not build a second one.
        if (playBeep && mediaPlayer == null) {
            (weakReference.get()!! as QRCodeActivity).volumeControlStream = AudioManager.STREAM_MUSIC
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setOnCompletionListener(beepListener)

            // The raw resource descriptor gives an offset and length inside the package, which
            // setDataSource needs.
            val file = weakReference.get()!!.resources.openRawResourceFd(R.raw.beep)
            try {
                mediaPlayer!!.setDataSource(file.fileDescriptor, file.startOffset,
                        file.length)
                file.close()
                mediaPlayer!!.setVolume(BEEP_VOLUME, BEEP_VOLUME)
                mediaPlayer!!.prepare()
            } catch (e: IOException) {
                // Without a player, resume skips the beep but still vibrates.
                mediaPlayer = null
            }

        }
        vibrate = true
    }

    fun closeCamera() {
        CameraManager.closeDriver()
    }

    fun pause() {
        CameraManager.closeDriver()
        captureHandler.quit()
    }

    fun resume() {
        // The handler restarts before the beep and vibration.
        captureHandler.restart()
        if (playBeep && mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        if (vibrate) {
            val vibrator = weakReference.get()!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }


    override fun onStreamData(tag: Int, streamDataBean: RecordStreamDataBean) {

    }

    override fun onCommandResult(tag: Int, result: Any?) {

    }

    override fun onOperationFailure(tag: Int, result: Any?) {

    }

    // Rewinds the beep so it can be played again
    private object RewindOnCompletion : MediaPlayer.OnCompletionListener {
        /**
         * Rewinding to 0 makes the next start play the beep from its beginning.
         */
        override fun onCompletion(player: MediaPlayer) {
            player.seekTo(0)
        }

    }
}
