package com.fenlerel.messenger.module

import android.util.Log

object Logger {
    val instance get() = this
    /**
     * All three methods log only while this flag is true.
     */
    private var debug = true

    fun logError(tag: String, message: String) {
        if (debug) Log.e(tag, message)
    }

    fun logErrorDetail(tag: String, message: String) {
        if (debug) Log.e(tag, message)
    }

    fun logInfo(tag: String, message: String) {
        if (debug) Log.i(tag, message)
    }
}
