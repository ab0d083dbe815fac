package com.fenlerel.messenger.speex

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder.AudioSource
import java.math.BigDecimal

/**
 * A simple recorder that retrieves samples from audio card and packs
 * them into speex frames.
 */
class Recorder(private val fileName: String) : Runnable {

    @Volatile
    private var recording = false
    private val startLock = Object()
    private val recordLock = Object()
    var frameCount: Int = -1
        get() {
            synchronized(recordLock) {
                return field
            }
        }
        private set

    override fun run() {
        // create a new encoder to pack samples into speex frames
        val encoder = SpeexEncoder(fileName)

        val encoderThread = Thread(encoder)
        encoder.setRunning(true)
        encoderThread.start()

        synchronized(startLock) {
            while (!recording) {
                try {
                    startLock.wait()
                } catch (e: InterruptedException) {
                    throw IllegalStateException("Wait() interrupted!", e)
                }

            }
        }

        // Give this thread a recording-appropriate priority
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO)

        // Get a correctly-sized buffer for the format
        val bufferSize =
            AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, audioFormat)
        // create buffer that will be used to retrieve samples from audio input.
        val buffer = ShortArray(frameSize)
        //create the audio recording object
        val audioRecord = AudioRecord(
            AudioSource.MIC, sampleRate,
            AudioFormat.CHANNEL_IN_MONO, audioFormat, bufferSize * 10
        )

        audioRecord.startRecording()

        synchronized(recordLock) {
            var samplesRead = 0
            var currentLength = 0

            try {
            //make sure that we are yet recording
            while (recording) {
                currentLength++

                // Read frame from audio card
                samplesRead = audioRecord.read(buffer, 0, frameSize)

                if (samplesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                    throw IllegalStateException("read() returned AudioRecord.ERROR_INVALID_OPERATION")

                } else if (samplesRead == AudioRecord.ERROR_BAD_VALUE) {
                    throw IllegalStateException("read() returned AudioRecord.ERROR_BAD_VALUE")

                } else if (samplesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                    throw IllegalStateException("read() returned AudioRecord.ERROR_INVALID_OPERATION")
                }

                // Send the read samples to the encoder.
                encoder.enqueueSamples(buffer, samplesRead)
            }

            frameCount = BigDecimal(currentLength).divide(
                BigDecimal(50), 0,
                BigDecimal.ROUND_HALF_UP
            ).intValueExact()  // whole seconds at 50 frames per second
            } finally {
                audioRecord.release()
                encoder.setRunning(false)
            }
        }

    }

    fun setRecording(recording: Boolean) {
        synchronized(startLock) {
            this.recording = recording
            if (this.recording) {
                startLock.notify()
            }
        }
    }

    companion object {
        private var sampleRate: Int = 0

        private var audioFormat = AudioFormat.ENCODING_PCM_16BIT
        private var frameSize = 0

        init {
            sampleRate = 8000

            // 160 samples at 8 kHz make one 20 ms frame
            frameSize = 160
        }
    }
}
