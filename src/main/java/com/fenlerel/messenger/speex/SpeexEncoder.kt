package com.fenlerel.messenger.speex

import java.util.Collections
import java.util.LinkedList

/**
 * Encodes the PCM frames the Recorder reads into speex frames and hands them to a FrameWriter,
 * which writes them to the file. Runs until setRunning(false) and the queued samples are encoded.
 */
class SpeexEncoder(private val fileName: String) : Runnable {
    private val lock = Object()
    private val sampleQueue: MutableList<ShortArray> = Collections.synchronizedList(LinkedList<ShortArray>())
    @Volatile
    private var running: Boolean = false

    override fun run() {
        val speex = Speex()
        speex.init(0, 8000, 1, 1, 160)
        val frameWriter = FrameWriter(fileName)
        val writerThread = Thread(frameWriter)
        frameWriter.isRunning = true
        writerThread.start()
        val encoded = ByteArray(FrameWriter.frameSize)
        while (isRunning() || sampleQueue.isNotEmpty()) {
            if (sampleQueue.isNotEmpty()) {
                val samples = sampleQueue.removeAt(0)
                val size = speex.encode(samples, 0, encoded, samples.size)
                if (size > 0) {
                    frameWriter.enqueueFrame(encoded, size)
                }
            } else {
                try {
                    Thread.sleep(20)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
        speex.close()
        frameWriter.isRunning = false
    }

    fun enqueueSamples(samples: ShortArray, size: Int) {
        if (size <= 0) return
        sampleQueue.add(samples.copyOf(size))
    }

    fun setRunning(running: Boolean) {
        synchronized(lock) {
            this.running = running
        }
    }

    private fun isRunning(): Boolean {
        synchronized(lock) {
            return running
        }
    }
}
