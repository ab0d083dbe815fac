/*
 * Copies byte frames into a synchronized queue and drains them on its own thread into a
 * SpeexFileWriter opened on construction at an 8000 sample rate. run writes frames in arrival
 * order, sleeps 20 ms while the queue is empty, and stops the writer once isRunning is false and
 * the queue is drained. If isRunning is still false when run starts with an empty queue, it closes
 * the writer at once.
 */
package com.fenlerel.messenger.speex

import java.util.Collections
import java.util.LinkedList

class FrameWriter(fileName: String) : Runnable {
    private val lock = Object()
    private val fileWriter: SpeexFileWriter
    private val frameQueue: MutableList<Frame>
    @Volatile
    private var running: Boolean = false
    private var currentFrame: Frame? = null

    /**
     * Holds up to frameSize bytes, of which length are valid; being inner, it reads the
     * companion's size of 1024.
     */
    inner class Frame {
        val data: ByteArray
        var length: Int = 0

        init {
            this.data = ByteArray(frameSize)
        }
    }

    init {

        this.frameQueue = Collections.synchronizedList(LinkedList<Frame>())
        this.fileWriter = SpeexFileWriter()
        val frameRate = 8000

        fileWriter.setSampleRate(frameRate)
        fileWriter.start(fileName)
    }

    override fun run() {
        while (this.isRunning || !frameQueue.isEmpty()) {
            if (frameQueue.isNotEmpty()) {
                currentFrame = frameQueue.removeAt(0)
                fileWriter.writePacket(currentFrame!!.data, currentFrame!!.length)
            } else {
                try {
                    Thread.sleep(20)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }


        close()
    }

    fun enqueueFrame(buf: ByteArray, len: Int) {
        val frame = Frame()
        frame.length = len
        // A len over 1024 or past the end of buf makes arraycopy throw before the frame is queued.
        System.arraycopy(buf, 0, frame.data, 0, len)
        this.frameQueue.add(frame)
    }

    fun close() {
        fileWriter.stop()
    }

    var isRunning: Boolean
        get() {
            synchronized(lock) {
                return running
            }
        }
        set(running) {
            this.running = running
        }

    companion object {
        var frameSize: Int = 0
            private set

        init {
            frameSize = 1024
        }
    }
}
