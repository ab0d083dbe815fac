/*
 * Runs the scan loop. It starts a decode thread and asks the camera for a frame, which is
 * delivered to that thread's handler as message 2, then reacts to what comes back. Message 0
 * carries the decoded String to the activity. Message 1 requests another frame. Message 3 repeats
 * autofocus for as long as the state is PREVIEW.
 */
package com.fenlerel.messenger.qrcode

import android.os.Handler
import android.os.Message
import com.fenlerel.messenger.ui.activity.QRCodeActivity
import java.lang.ref.WeakReference

class CaptureActivityHandler(private val activityRef: WeakReference<QRCodeActivity>): Handler() {
    private var decodeThread : DecodeThread?
    private var state: State
    private enum class State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    init {
        decodeThread = DecodeThread(activityRef)
        decodeThread?.start()
        // Starting in SUCCESS lets restartPreview pass its guard, switch to PREVIEW and make the
        // first frame and focus requests.
        state = State.SUCCESS
        // Start the camera preview
        CameraManager.startPreview()
        restartPreview()
    }
    override fun handleMessage(message: Message) {
        when (message.what) {
            3 -> {// Auto focus: keep focusing while previewing
                if (state == State.PREVIEW) CameraManager.requestAutoFocus(this, 3)
            }

            4 -> restartPreview()

            0 -> {
                // Decode succeeded
                state = State.SUCCESS
                val activity = activityRef.get()
                activity?.handleDecode(message.obj as String)
            }

            1 -> {
                // Decode failed: request the next preview frame
                state = State.PREVIEW
                CameraManager.requestPreviewFrame(decodeThread?.getHandler(), 2)
            }
        }
    }

    fun quit() {
        // DONE is set first so that autofocus messages and restartPreview stop doing work.
        // Quitting the decode looper ends that thread, and queued messages are then removed.
        state = State.DONE
        CameraManager.stopPreview()
        decodeThread?.getHandler()?.looper?.quit()
        removeMessages(0)
        removeMessages(1)
        removeMessages(2)
        removeMessages(3)
    }

    fun restart() = restartPreview()

    private fun restartPreview() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW
            CameraManager.requestPreviewFrame(decodeThread?.getHandler(), 2)
            CameraManager.requestAutoFocus(this, 3)
        }
    }
}
