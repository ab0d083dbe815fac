/*
 * Plays one speex voice file at a time through shared singleton state. play estimates the length
 * and starts a thread running decodeLoop. decodeLoop parses the 80-byte header, builds an
 * AudioTrack and blocks on monitor until startPlayback sets ready. It then reads, decodes and
 * writes length-prefixed frames until stop sets stopped or a read fails. Its finally block resets
 * counters, posts onStop through handler and releases the codec, track and file.
 */
package com.fenlerel.messenger.speex

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.RecoverySystem
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock

object SpeexPlayer {

    private var mode = 0
    private var sampleRate = 8000
    private var channels = 1
    private var numFrames = 1
    private var  frameSize = 160

    private var playbackThread: Thread? = null
    private var speex: Speex? = null
    private var audioTrack: AudioTrack? = null
    /**
     * Frames read by the current decodeLoop; getElapsedSeconds counts 50 as one second.
     */
    private var frameCount = 0
    private var voiceFile: File? = null
    private var stopped: Boolean = false
    var totalFrames: Int = 0
        private set
    private var elapsedSeconds: Int = 0
    private var listener: PlayerListener? = null
    private var ready: Boolean = false
    private val lock = ReentrantLock(true)
    private val monitor = Object()
    private var timer: CountDownTimer? = null
    private var voicePath = ""
    private val progressListeners = ArrayList<RecoverySystem.ProgressListener>()
    private var accountId: String? = null
    private var streamType: Int = AudioManager.STREAM_MUSIC

    fun setAccountId(myAccountID: String) {
        accountId = myAccountID
    }

    fun play(
        voicePath: String, streamType: Int,
        listener: PlayerListener
    ) {
        this.voicePath = voicePath

        // Duration estimate from the file size, past the 80-byte header
        if (voicePath.isNotBlank()) {
            voiceFile = File(voicePath)
            // Only set for a non-blank path, otherwise the previous file and estimate stay; e.g. a
            // 21,080-byte file gives (21080 - 80) / 2100 = 10, which the timer and onProgress
            // treat as seconds.
            totalFrames = ((voiceFile!!.length() - 80) / 2100).toInt()
        }


        this.listener = listener
        this.streamType = streamType
        stopped = false
        // Start playback thread from here
        playbackThread = Thread(PlaybackThread())
        playbackThread!!.start()

    }

    class PlaybackThread : Thread() {

        /**
         * Uses the stream type stored by play; any exception escaping decodeLoop is only printed.
         */
        override fun run() {
            try {
                decodeLoop(streamType)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * decodeLoop checks stopped after its wait and before each frame read; clearing listener
     * silences onProgress ticks, while onStop still goes to the listener decodeLoop captured.
     */
    fun stop() {
        stopped = true
        listener = null

        timer?.cancel()
    }

    /**
     * Setting ready before notify wakes a loop already waiting and lets one that has not reached
     * the wait skip it.
     */
    fun startPlayback() {
        ready = true

        handler.obtainMessage(1, listener).sendToTarget()

        synchronized(monitor) {
            monitor.notify()
        }

        // Runs one second past the estimate, e.g. totalFrames 10 gives 11,000 ms, reporting the
        // remaining seconds each tick.
        timer = object : CountDownTimer((totalFrames.toLong() * 1000L+1000L), 1000) {

            override fun onTick(millisUntilFinished: Long) {

                listener?.onProgress(totalFrames-getElapsedSeconds())

            }

            override fun onFinish() {

            }
        }

        timer?.start()
    }

   fun getElapsedSeconds(): Int {

        // E.g. 50 frames give 0, 51 give 1 and 120 give 2.
        elapsedSeconds = if (frameCount > 50) {
            frameCount / 50
        } else {
            0
        }

        return elapsedSeconds
    }

    fun decodeLoop(streamType: Int) {
        val input = ByteArray(65536)
        val buf = ByteArray(4)

        var audioFile: RandomAccessFile?=null
        // Captured so onStop still reaches the caller after stop() clears listener.
        val playerListener = listener

        speex = Speex()
        speex!!.init(0, 8000, 1, 1, 160)

        try {
            audioFile = RandomAccessFile(voiceFile, "r")
            // A file shorter than 80 bytes throws EOFException here and ends playback through the
            // catch.
            audioFile.readFully(input, 0, 80)                                        // Read header
            parseHeader(input, 0, 80, true, streamType)

            // Loop and decode & play from frame.
            while (true) {

                // Wait until playback has been started
                synchronized(monitor) {
                    if (!ready!!) {
                        monitor.wait()
                    }
                }

                if (stopped!!) {

                    Logger.log(AppConfig2.hostTag,"-------stop-----")
                    audioFile.close()
                    audioTrack!!.stop()
                    break
                }


                frameCount++

                // Each frame is prefixed with its length
                audioFile.readFully(buf, 0, 4)
                // The loop normally ends when readFully reaches end of file and throws
                // EOFException; a length over the 65,536-byte input buffer also throws.
                audioFile.readFully(input, 0, readLittleEndianInt(buf, 0))

                val decodedPCMBuffer = ShortArray(160)

                // A result of 0 or less writes nothing for this frame.
                val samples = speex!!.decode(input, decodedPCMBuffer, 160)

                if (samples > 0) {

                    // Write Short  audio data to the audio track driver.
                    audioTrack!!.write(decodedPCMBuffer, 0, samples)
                    audioTrack!!.setStereoVolume(0.7f, 0.7f)
                    audioTrack!!.play()
                }
            }
        } catch (e: Exception) {
            // Any error ends playback; cleanup follows below
        } finally {
            // Runs on every exit, whether from stop, end of file or an error, so elapsed time
            // reads 0 afterwards.
            frameCount=0
            elapsedSeconds=0
            handler.obtainMessage(2, playerListener).sendToTarget()

            stopped = false
            if (speex != null) {
                speex!!.close()

            }

            audioTrack?.stop()
            audioTrack?.release()
            audioTrack = null

            if (audioFile != null) {
                try {
                    audioFile.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            Logger.log(AppConfig2.hostTag,"-------release-----")
            println("release............")
        }
    }

    private fun parseHeader(
        header: ByteArray, offset: Int, header_len: Int, validate: Boolean,
        streamType: Int
    ): Boolean {

        // Only an exact 80-byte header is accepted; on false no codec settings or AudioTrack are
        // changed.
        if (header_len != 80) {
            println("Oooops")
            return false
        }

        // The 8 bytes at offset 4 must contain "Speex", matched case-sensitively.
        val x = String(header, offset + 4, 8, Charsets.UTF_8)

        if (!x.contains("Speex", false)) return false

        // Mode is an unsigned byte at 40; the following fields are little-endian ints at offsets
        // 36, 48, 64 and 56.
        mode = header[offset + 40].toInt() and 0xff

        sampleRate = readLittleEndianInt(header, offset + 36)

        channels = readLittleEndianInt(header, offset + 48)

        numFrames = readLittleEndianInt(header, offset + 64)

        frameSize = readLittleEndianInt(header, offset + 56)

        println("mode=" + mode + " sampleRate==" + sampleRate + " channels=" + channels + "nframes=" + numFrames + "framesize=" + frameSize)

        // Builds the AudioTrack at the header's sample rate before the decode loop first writes to
        // it.
        speex!!.init(mode, sampleRate, channels, numFrames, frameSize)

        createAudioTrack(sampleRate, streamType)


        return true
    }

    /**
     * Assembles four bytes low byte first; e.g. 40 1F 00 00 gives 0x1F40 = 8000. The top byte
     * needs no mask because shifting by 24 drops its sign-extended bits.
     */
    private fun readLittleEndianInt(buf: ByteArray, offset: Int): Int {
        return (buf[offset].toInt() and 0xFF) or
                (buf[offset + 1].toInt() and 0xFF shl 8) or
                (buf[offset + 2].toInt() and 0xFF shl 16) or
                (buf[offset + 3].toInt() shl 24)
    }

    @Throws(Exception::class)
    private fun createAudioTrack(sampleRate: Int, streamType: Int) {

        // Get the minimum buffer size required for the successful creation of an AudioTrack object
        val bufferSize = AudioTrack.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
        )

        // A negative value is an error code; the exception propagates through parseHeader to
        // decodeLoop's catch.
        if (bufferSize < 0) {
            throw Exception("Failed to get minimum buffer size: " + bufferSize.toString())
        }

        // Create a mono 16-bit streaming AudioTrack with the minimum buffer size
        audioTrack = AudioTrack(
            streamType, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM
        )
    }

    /**
     * Built on first access with the listener current then, bound to the Looper of the thread
     * making that access.
     */
    private val handler: MyHandler by lazy {
        MyHandler(
            listener!!
        )
    }

    class MyHandler(playerListener: PlayerListener) : Handler() {

        private val owner: WeakReference<PlayerListener>?

        init {
            this.owner = WeakReference(playerListener)
        }

        /**
         * 1 calls onStart and 2 calls onStop, on msg.obj when it is a PlayerListener, otherwise on
         * the weakly held first listener if still alive.
         */
        override fun handleMessage(msg: Message) {

            when (msg.what) {

                1 -> {

                    // Tell listener that we have started play
                    (msg.obj as? PlayerListener ?: owner!!.get())?.onStart()
                }

                2 -> {
                    // Tell Listener playback is stopped
                    (msg.obj as? PlayerListener ?: owner!!.get())?.onStop()
                }


            }
        }
    }

    interface PlayerListener {

        fun onStart()

        fun onProgress(totalFrames: Int)

        fun onStop()
    }

}
