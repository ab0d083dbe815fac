/*
 * Passes a camera autofocus result to a registered Handler as a delayed message, sending at most
 * one message per registration.
 */
package com.fenlerel.messenger.qrcode

import android.hardware.Camera
import android.os.Handler

class AutoFocusHandler: Camera.AutoFocusCallback{
    companion object {
        private val TAG = AutoFocusHandler::class.java.simpleName
        private var delayMillis = 1500L
    }
    private var handler: Handler ?= null
    private var message: Int = 0
    fun setHandler(handler: Handler ?, message: Int){
        this.handler = handler
        this.message = message
    }
    /**
     * The success flag is sent as the message's obj and posted 1500 ms later. The handler is then
     * cleared, so another callback sends nothing until setHandler is called again.
     */
    override fun onAutoFocus(success: Boolean, camera: Camera) {
        if (handler != null) {
            val msg = handler?.obtainMessage(message, success)
            handler?.sendMessageDelayed(msg, delayMillis)
            handler = null
        }
    }
}
