/*
 * Records a short video with the legacy Camera and MediaRecorder APIs and returns its file path to
 * the caller. The surface callbacks keep a preview camera open. The first press of the start
 * button reopens the camera and starts a MediaRecorder writing a timestamped file under
 * AppConfig2.videoPath. A later press, once more than two seconds have passed, stops and releases
 * both and loops the clip in a VideoView. Send puts the path into the result intent and cancel
 * deletes the file. The camera, recorder and recording flag are shared by the button handlers, the
 * lifecycle methods and the surface callbacks, and the release helpers null them so that later
 * calls skip them.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.SurfaceHolder
import android.view.View
import android.widget.Chronometer
import android.widget.MediaController
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.TakeVideoBinding
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.viewmodel.ChatViewModel
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TakeVideoActivity : BaseActivity<TakeVideoBinding, ChatViewModel>(), SurfaceHolder.Callback {

    private var profile: CamcorderProfile? = null
    private var recorder: MediaRecorder? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var camera: Camera? = null
    /**
     * True from startCapture until stopRecording or a failed start; onClickStart uses it to decide
     * between starting and stopping.
     */
    private var recording = false
    /**
     * Wall-clock milliseconds used only to enforce the minimum clip length in onClickStart.
     */
    private var recordStartTime: Long = 0
    /**
     * Set in startRecording and reused after stopping to rebuild the output path.
     */
    private var fileName: String? = null
    private var autoFocusSupported: Boolean = false
    private lateinit var conversation: ConversationHistoryDto
    /**
     * Holds its initial value until a recording has been stopped; send and cancel both use it.
     */
    private var videoPath: String? = ""
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
    /**
     * Together with videoWidth, this gives the 640x480 size used for the recorder and for the
     * fallback preview size.
     */
    private val videoHeight = 480
    private val videoWidth = 640

    override fun getLayoutId(): Int {
        return R.layout.activity_take_video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.viewModel = ChatViewModel(WeakReference(this), processorMain)
        binding?.activity = this
        viewModel = binding?.viewModel
        // The conversation extra is optional; without it the lateinit field stays unset and the
        // view model gets no conversation.
        val parcelable = intent.getSerializableExtra("conversation")
        if (parcelable != null) {
            conversation = parcelable as ConversationHistoryDto
            viewModel?.setConversation(conversation)
        }
        // The directory must exist before MediaRecorder can write its output file into it.
        FileUtil.instance.ensureDirectory(AppConfig2.videoPath)
        // CIF is preferred and the preview takes its frame size; otherwise the HIGH profile is
        // kept if available and the preview uses 640x480. The chosen profile later sizes the
        // surface in surfaceCreated.
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_CIF)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_CIF)
            binding?.cameraPreview?.setVideoSize(profile!!.videoFrameWidth, profile!!.videoFrameHeight)
        } else {
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
            }
            binding?.cameraPreview?.setVideoSize(videoWidth, videoHeight)
        }
        surfaceHolder = binding?.cameraPreview?.holder
        surfaceHolder?.addCallback(this)
        // Push buffers were required for camera preview on old Android versions; newer versions
        // ignore this setting.
        surfaceHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        binding?.chronometer
                ?.setOnChronometerTickListener(object : Chronometer.OnChronometerTickListener {
                    override fun onChronometerTick(cArg: Chronometer) {
                        val t = SystemClock.elapsedRealtime()
                        // Ticks come about once a second, and base is reset when recording starts.
                        // At base plus 31000 ms, 31000 > 30000, so a simulated press on the start
                        // button stops the recording.
                        if (t - cArg.base > 30 * 1000) {
                            binding?.startButton?.performClick()
                        }
                    }
                })
    }

    fun onClickStart(v: View) {
        if (!recording) {
            startCapture()
            recordStartTime = System.currentTimeMillis()
        } else {
            val recodeStartTimeDifference = System.currentTimeMillis() - recordStartTime
            // Integer division truncates, so 2999 ms gives 2, which fails the > 2 test and the
            // press is ignored; at least 3000 ms of recording is needed before stopping works.
            val recordTimeLength = recodeStartTimeDifference / 1000
            if (recordTimeLength > 2) {
                stopRecording()
                binding?.playVideoView?.visibility = View.VISIBLE
                binding?.sendButton?.visibility = View.VISIBLE
                binding?.cancelButton?.visibility = View.VISIBLE
                binding?.chronometer?.visibility = View.GONE
                binding?.startButton?.visibility = View.GONE
                binding?.cameraPreview?.visibility = View.GONE
                // This is the same path that startRecording passed to setOutputFile.
                videoPath = AppConfig2.videoPath + fileName
                val uri = Uri.parse(videoPath)
                val mc = MediaController(this)
                mc.hide()
                binding?.playVideoView?.setVideoURI(uri)
                // When playback ends, reloading the URI and starting again makes the review clip
                // loop until the user sends or cancels.
                binding?.playVideoView
                        ?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                            override fun onCompletion(mp: MediaPlayer) {
                                binding?.playVideoView?.setVideoURI(uri)
                                binding?.playVideoView?.start()
                            }
                        })
                binding?.playVideoView?.start()
                binding?.playVideoView?.requestFocus()
            }
        }
    }

    fun onClickCancel(v: View) {
        // Deletes the recorded clip if one was written, then closes the screen through
        // ActivityStack.
        val cancelVideoFile = File(videoPath)
        if (cancelVideoFile.exists()) {
            cancelVideoFile.delete()
        }
        ActivityStack.instance.finishActivity(this)
    }

    fun onClickSend(v: View) {
        // Reuses the launching intent as the result, adding the "videoPath" extra that the caller
        // reads together with RESULT_OK.
        intent.putExtra("videoPath", videoPath)
        setResult(Activity.RESULT_OK, intent)
        ActivityStack.instance.finishActivity(this)
    }

    /**
     * Edits a single Parameters object and applies all changes in one setParameters call at the
     * end. It needs an open camera; if the camera is null, the safe calls skip every step.
     */
    private fun onLoginStart() {
        // picture size
        val param = camera?.getParameters()
        // Parameters are fetched a second time here only to read the sizes; every change goes into
        // param.
        val pictureSizes = camera?.getParameters()?.supportedPictureSizes
        if (pictureSizes != null) {
            for (i in pictureSizes.indices) {
                // Takes the first listed size whose width is exactly 800; if there is none, the
                // picture size stays unchanged.
                if (pictureSizes[i].width == 800) {
                    param?.setPictureSize(pictureSizes[i].width, pictureSizes[i].height)
                    break
                }
            }
        }
        // continuous video focus when the camera can focus
        val focusModes = param?.supportedFocusModes
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            autoFocusSupported = true
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                param?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            }
        }
        // handle screen rotation
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                param?.set("orientation", "landscape")
                // Landscape uses 0 degrees and anything else uses 90, matching the orientation
                // hint given to the recorder in startRecording.
                camera?.setDisplayOrientation(0)
            }
            else -> {
                param?.set("orientation", "portrait")
                camera?.setDisplayOrientation(90)
            }
        }
        // white balance
        param?.whiteBalance = Camera.Parameters.WHITE_BALANCE_AUTO
        camera?.setParameters(param)
    }

    // ====================================camera====================================
    @Throws(IOException::class)
    private fun openCamera() {
        // Releases the preview camera opened in surfaceCreated first, because Camera.open fails
        // while another Camera object still holds the device.
        releaseCamera()
        try {
            camera = Camera.open()
        } catch (e: Exception) {
            e.printStackTrace()
            // Wrapping the error as an IOException lets the catch in startCapture handle every
            // failure to open the camera.
            throw IOException(e)
        }
        onLoginStart()
        camera?.setPreviewDisplay(surfaceHolder)
        camera?.startPreview()
        // Unlocking hands the camera to MediaRecorder through setCamera; releaseCamera locks it
        // again before releasing it.
        camera?.unlock()
    }

    @Throws(IOException::class)
    private fun startRecording() {
        if (recorder != null) releaseRecorder()
        binding?.chronometer?.base = SystemClock.elapsedRealtime()
        binding?.chronometer?.start()
        val timestamp = System.currentTimeMillis()
        val suffix = dateFormat.format(Date())
        // Produces "video-" followed by the formatted date and the millisecond timestamp, with no
        // file extension.
        fileName = "video-" + suffix + "-" + timestamp
        recorder = MediaRecorder()
        // MediaRecorder requires this order: camera and sources first, then the output format,
        // then the encoders and sizes, and prepare before start.
        recorder?.setCamera(camera)
        recorder?.setVideoSource(MediaRecorder.VideoSource.CAMERA)
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder?.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder?.setVideoSize(videoWidth, videoHeight)
        binding?.playVideoView?.setVideoSize(videoWidth, videoHeight)
        // 256 * 1024 = 262144 bits per second.
        recorder?.setVideoEncodingBitRate(256 * 1024)
        // 90000 ms is only a ceiling, since the chronometer stops the recording after 30 seconds.
        recorder?.setMaxDuration(90 * 1000)
        recorder?.setPreviewDisplay(surfaceHolder?.getSurface())
        recorder?.setOutputFile(AppConfig2.videoPath + fileName)
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> recorder?.setOrientationHint(0)
            else -> recorder?.setOrientationHint(90)
        }
        // If prepare throws an IOException, the error reaches startCapture's catch, which resets
        // the state.
        recorder?.prepare()
        recorder?.start()
    }

    private fun startCapture() {
        // Set before the attempt; the catch sets it back to false, so updateRecordingUi shows the
        // final outcome.
        recording = true
        try {
            openCamera()
            startRecording()
        } catch (e: IOException) {
            e.printStackTrace()
            recording = false
            // Tears down without calling stop, because MediaRecorder.stop throws when the recorder
            // never started, and releaseRecorder would call it.
            recorder?.reset()
            recorder?.release()
            recorder = null
            releaseCamera()
        }
        updateRecordingUi()
    }

    private fun updateRecordingUi() {
        if (recording) {
            // Resetting base restarts the 30-second limit from this point.
            binding?.chronometer?.base = SystemClock.elapsedRealtime()
            binding?.chronometer?.start()
            binding?.startButton?.text = getString(R.string.stop)
        } else {
            binding?.chronometer?.stop()
            binding?.startButton?.text = getString(R.string.start)
        }
    }

    /**
     * Called from the button, from onStop and from onDestroy; objects that were already released
     * are null, and the safe calls skip them.
     */
    private fun stopRecording() {
        binding?.playVideoView?.suspend()
        recording = false
        releaseRecorder()
        releaseCamera()
        updateRecordingUi()
    }

    override fun onStop() {
        super.onStop()
        // Releases the camera and finalizes any recording when the activity leaves the screen.
        stopRecording()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRecording()
    }

    /**
     * Order matters: clear the callback, stop the preview, reclaim the camera from the recorder
     * with lock, then release and null it.
     */
    private fun releaseCamera() {
        camera?.setPreviewCallback(null)
        camera?.stopPreview()
        camera?.lock()
        camera?.release()
        camera = null
    }

    private fun releaseRecorder() {
        // stop finalizes the output file before reset and release free the recorder.
        recorder?.stop()
        recorder?.reset()
        recorder?.release()
        recorder = null
    }

    // ====================================camera====================================

    // ====================================video====================================
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * Without a surface, the preview camera is released and the holder reference is cleared.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceHolder = null
        releaseCamera()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        // Opens a preview-only camera only when none is held; openCamera replaces it when
        // recording starts.
        if (camera == null) {
            try {
                camera = Camera.open()
                camera?.setPreviewDisplay(surfaceHolder)
                onLoginStart()
                camera?.startPreview()
                if (profile != null) {
                    // Fixes the surface to the profile's frame size; without a profile the surface
                    // keeps its default size.
                    surfaceHolder?.setFixedSize(profile!!.videoFrameWidth, profile!!.videoFrameHeight)
                }
            } catch (e: IOException) {
                releaseCamera()
                e.printStackTrace()
            }
        }
    }

    // ====================================video====================================

    override fun attachBaseContext(newBase: Context) {
        // Every system-service lookup from this activity goes through the wrapper below.
        super.attachBaseContext(AudioContextWrapper(newBase, newBase))
    }

    /**
     * Compares the requested name against AUDIO_SERVICE and serves that one from the application
     * context, so the AudioManager is not tied to the activity context; every other service comes
     * from the base context.
     */
    private class AudioContextWrapper(base: Context, private val context: Context) : ContextWrapper(base) {
        override fun getSystemService(name: String): Any? {
            return when (Context.AUDIO_SERVICE) {
                name -> getApplicationContext().getSystemService(name)
                else -> super.getSystemService(name)
            }
        }
    }
}
