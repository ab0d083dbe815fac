/*
 * Loads the native speex library on each construction and exposes its codec through JNI calls;
 * init logs and then calls open with the companion's compression level of 8.
 */
package com.fenlerel.messenger.speex

import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger

class Speex {

    init {
        loadNativeLibrary()
    }

    private fun loadNativeLibrary() {
        try {
            // A failed load is only printed, so the instance is still built and later external
            // calls throw UnsatisfiedLinkError.
            System.loadLibrary("speex")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    external fun open(compression: Int)

    external fun encode(lin: ShortArray, offset: Int, encoded: ByteArray, size: Int): Int

    external fun close()

    external fun decode(encoded: ByteArray, lin: ShortArray, size: Int): Int

    fun init(mode: Int, sampleRate: Int, channels: Int, nframes: Int, framesize: Int) {

        Logger.log(AppConfig2.hostTag, "-----------Speex init-----------------")
        open(compression)
    }

    companion object {

        private var compression = 8
    }
}
