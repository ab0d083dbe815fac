package com.fenlerel.messenger.qrcode

import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import java.lang.ref.WeakReference

/**
 * Picks the camera preview size closest to the screen and sets it, with the display turned for
 * the portrait scan screen.
 */
class CameraConfigManager(private val contextRef: WeakReference<Context>) {
    private var cameraResolution: Point? = null

    fun initFromCameraParameters(camera: Camera) {
        val metrics = contextRef.get()?.resources?.displayMetrics ?: return
        // The preview sizes are landscape, so the screen is compared with its long side first.
        val screenLong = maxOf(metrics.widthPixels, metrics.heightPixels)
        val screenShort = minOf(metrics.widthPixels, metrics.heightPixels)
        val best = camera.parameters.supportedPreviewSizes?.minByOrNull {
            Math.abs(it.width - screenLong) + Math.abs(it.height - screenShort)
        }
        cameraResolution = if (best != null) Point(best.width, best.height) else Point(screenLong, screenShort)
    }

    fun setDesiredCameraParameters(camera: Camera) {
        val resolution = cameraResolution ?: return
        val parameters = camera.parameters
        parameters.setPreviewSize(resolution.x, resolution.y)
        camera.parameters = parameters
        camera.setDisplayOrientation(90)
    }

    fun getCameraResolution(): Point? = cameraResolution
}
