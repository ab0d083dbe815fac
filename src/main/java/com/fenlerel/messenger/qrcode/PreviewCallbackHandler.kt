package com.fenlerel.messenger.qrcode

import android.hardware.Camera
import android.os.Handler

/**
 * Hands one preview frame to the handler set last (what, preview width, preview height, data),
 * then waits for the next setHandler; frames of a continuous (not one-shot) callback that come in
 * between are dropped.
 */
class PreviewCallbackHandler(private val configManager: CameraConfigManager, private val oneShot: Boolean) :
    Camera.PreviewCallback {
    private var handler: Handler? = null
    private var message: Int = 0

    fun setHandler(handler: Handler?, message: Int) {
        this.handler = handler
        this.message = message
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val resolution = configManager.getCameraResolution()
        if (handler != null && resolution != null) {
            handler!!.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget()
            handler = null
        }
    }
}
