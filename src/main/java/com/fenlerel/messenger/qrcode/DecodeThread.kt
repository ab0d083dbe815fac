package com.fenlerel.messenger.qrcode

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.fenlerel.messenger.ui.activity.QRCodeActivity
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

/**
 * Decodes the preview frames (message 2: width, height, data) off the main thread with zbar and
 * answers the activity's handler with 0 and the text, or 1 when nothing was found.
 */
class DecodeThread(private val activityRef: WeakReference<QRCodeActivity>) : Thread() {
    private val handlerReady = CountDownLatch(1)
    private var handler: Handler? = null

    fun getHandler(): Handler? {
        handlerReady.await()
        return handler
    }

    override fun run() {
        Looper.prepare()
        handler = object : Handler() {
            override fun handleMessage(message: Message) {
                if (message.what == 2) decode(message.obj as ByteArray, message.arg1, message.arg2)
            }
        }
        handlerReady.countDown()
        Looper.loop()
    }

    private fun decode(data: ByteArray, width: Int, height: Int) {
        val activity = activityRef.get() ?: return
        // The frame is landscape while the screen and its crop are portrait: turn it by 90°.
        val rotated = ByteArray(data.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                rotated[x * height + height - y - 1] = data[x + y * width]
            }
        }
        val result = ZbarManager().decode(rotated, height, width, activity.isCropReady,
            activity.cropX, activity.cropY, activity.cropWidth, activity.cropHeight)
        val target = activity.handler ?: return
        if (result != null && result.isNotEmpty()) {
            target.obtainMessage(0, result).sendToTarget()
        } else {
            target.obtainMessage(1).sendToTarget()
        }
    }
}
