/*
 * Runs a press-and-hold voice recording panel. Touching the microphone image starts a Recorder on
 * its own thread, two frame animations and a Chronometer. Lifting the finger, dragging it out of
 * the button, cancelling the gesture or passing 60 seconds ends the recording. finishRecording
 * treats the left animation's running state as its "recording in progress" flag, so it acts only
 * after startRecording. A take whose frame count is outside 2..59 is deleted with a toast, and any
 * other is handed to the listener. A binding adapter slides the panel in or out.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.databinding.BindingAdapter
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.RelativeLayout
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.speex.Recorder
import java.io.File
import java.util.UUID
import kotlin.jvm.JvmStatic

class ChatVoiceView : RelativeLayout {

    interface VoiceRecordListener {
        /**
         * duration receives the recorder's frameCount, not a time in milliseconds.
         */
        fun onRecordFinished(filePath: String?, duration: Int)
    }

    private val enterAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.push_bottom_in) }

    private val exitAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.push_bottom_out) }

    /**
     * Resolved lazily on first use, after the constructor has inflated the layout; the image's
     * drawable must be an AnimationDrawable or the cast throws.
     */
    private val animationLeftDrawable by lazy {
        findViewById<AppCompatImageView>(R.id.iv_voice_layout_left).drawable as AnimationDrawable
    }

    private val animationRightDrawable by lazy {
        findViewById<AppCompatImageView>(R.id.iv_voice_layout_right).drawable as AnimationDrawable
    }

    private var recordThread: Thread? = null

    private var recordFilePath: String? = null

    private var recorder: Recorder? = null

    private var listener: VoiceRecordListener? = null

    constructor(context: Context) : super(context) {
        // Inflation has to happen before init, because init looks up the child views it wires.
        View.inflate(context, R.layout.include_voice_layout, this)
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.include_voice_layout, this)
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.include_voice_layout, this)
        init()
    }

    private fun init() {
        findViewById<AppCompatImageView>(R.id.iv_voice_layout_microphone)
            .setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> startRecording()
                    // Bounds allow 20 px of slack on the left and top only, so a release at x =
                    // -10 still counts as inside.
                    MotionEvent.ACTION_UP -> if (event.x < view.width && event.x > -20 && event.y < view.height && event.y > -20) {
                        finishRecording()
                    }
                    // finger dragged outside the button: stop recording
                    MotionEvent.ACTION_MOVE -> if (event.x > view.width || event.x < -20 || event.y > view.height || event.y < -20) {
                        finishRecording()
                    }
                    else -> finishRecording()
                }
                // Consuming the event keeps MOVE and UP arriving for this view.
                true
            }
        exitAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The panel is hidden only when the slide-out finishes, so it stays visible while
                // it animates.
                visibility = View.GONE
            }
        })
        findViewById<Chronometer>(R.id.ch_voice_layout_time).onChronometerTickListener =
            Chronometer.OnChronometerTickListener {
                val now = SystemClock.elapsedRealtime()
                // Milliseconds since the base that startRecording set.
                elapsedTime = now - findViewById<Chronometer>(R.id.ch_voice_layout_time).base
                // stop automatically after 60 seconds
                if (elapsedTime > 60000)
                    finishRecording()
            }
    }

    internal var elapsedTime: Long = 0L

    internal fun finishRecording() {
        // Once the animation has stopped, later calls do nothing, so a drag-out followed by a
        // release reports only once.
        if (animationLeftDrawable.isRunning) {
            findViewById<Chronometer>(R.id.ch_voice_layout_time).stop()
            // Resets the displayed time to zero for the next recording.
            findViewById<Chronometer>(R.id.ch_voice_layout_time).base = SystemClock.elapsedRealtime()
            animationLeftDrawable.selectDrawable(0)
            animationLeftDrawable.stop()
            animationRightDrawable.selectDrawable(0)
            animationRightDrawable.stop()
            var recordCount = 0
            if (recordThread != null) {
                //停止录音
                recorder?.setRecording(false)
                recordCount = recorder?.frameCount ?: 0
                // With 1 frame or with 60 frames the file is deleted; 2 through 59 frames are
                // reported.
                if (2 > recordCount || 59 < recordCount) {
                    Toast.makeText(context, R.string.voice_time_too_short, Toast.LENGTH_SHORT).show()
                    File(recordFilePath).let {
                        if (it.exists())
                            it.delete()

                    }
                } else {
                    // The listener receives the path of the kept file together with its frame
                    // count.
                    listener?.onRecordFinished(recordFilePath, recordCount)
                }
            }
            elapsedTime = 0
            // The thread is interrupted and dropped whether or not the file was kept, so the next
            // press creates a new one.
            recordThread?.interrupt()
            recordThread = null
        }
    }

    internal fun startRecording() {
        animationLeftDrawable.start()
        animationRightDrawable.start()
        // The random name is appended directly to voicePath, so voicePath must already end with a
        // separator.
        recordFilePath = AppConfig.voicePath + UUID.randomUUID()
        File(AppConfig.voicePath).let {
            if (!it.exists())
                it.mkdirs()
        }
        recordFilePath?.let {
            recorder = Recorder(it)
            recordThread = Thread(recorder)
            recordThread?.start()
            // Recording is switched on only after the thread has started.
            recorder?.setRecording(true)
        }
        findViewById<Chronometer>(R.id.ch_voice_layout_time).base = SystemClock.elapsedRealtime()
        findViewById<Chronometer>(R.id.ch_voice_layout_time).start()
    }

    fun startAnimation() {
        startAnimation(enterAnim)
        visibility = View.VISIBLE
    }

    fun stopAnimation() {
        // Starting the exit animation while the panel is hidden would make it flash, so this only
        // runs when the panel is visible.
        if (visibility == View.VISIBLE) {
            startAnimation(exitAnim)
        }
    }

    fun setOnLoadRecordListener(listener: VoiceRecordListener?) {
        this.listener = listener
    }

    companion object {
        /**
         * Lets layouts bind a boolean to "showVoiceView": true slides the panel in, and false
         * slides it out.
         */
        @BindingAdapter("showVoiceView")
        @JvmStatic
        fun showVoiceView(v: ChatVoiceView, effect: Boolean) {
            if (effect)
                v.startAnimation()
            else
                v.stopAnimation()
        }
    }
}
