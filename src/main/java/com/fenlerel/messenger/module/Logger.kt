package com.fenlerel.messenger.module

import android.util.Log

object Logger {
    val instance get() = this
    /**
     * Every method logs only while this flag is true.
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

    // The other names the callers reach the logger by
    val logger get() = this
    @JvmField val Logger = this
    fun log(tag: String, message: String) = debug(tag, message)
    fun debug(tag: String, message: String) {
        if (debug) Log.d(tag, message)
    }
    fun info(tag: String, message: String) = logInfo(tag, message)
}
