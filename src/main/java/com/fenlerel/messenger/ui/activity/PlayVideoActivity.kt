/*
 * Plays a video whose path comes from the intent extra "videoPath", and offers a menu action that
 * copies the file to storage. If the file already exists, playback starts at once. Otherwise a
 * loading dialog appears and the ChatViewModel is sent a request, and a result listener starts
 * playback once the file is there. onPause saves the playback position and stops playback, and
 * onResume seeks back to that position. Playback errors only turn the view's background black.
 */
package com.fenlerel.messenger.ui.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Menu
import android.view.MenuItem
import android.widget.MediaController
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.PlayVideoBinding
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.viewmodel.ChatViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.lang.ref.WeakReference

class PlayVideoActivity : BaseActivity<PlayVideoBinding, ChatViewModel>(), MediaPlayer.OnErrorListener {
    private var videoPath: String? = null
    /**
     * A value of -1 means no saved position. onPause sets it and onResume uses it once, then
     * resets it to -1.
     */
    private var seekPosition = -1
    /**
     * Created on first use and shared by both places in onCreate that start playback.
     */
    private val mMediaController by lazy {
        MediaController(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_play_video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = ChatViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        // While the video is requested, the user can close the loading dialog by touching outside
        // it. The save action turns this off.
        loadView.setCanceledOnTouchOutside(true)

        binding?.playVideoView?.setVideoSize(640, 480)
        videoPath = intent.getStringExtra("videoPath")
        val requestType = intent.getStringExtra("requestType")
        println(" videoPath $videoPath")

        videoPath?.let {
            if (File(it).exists()) {
                binding?.playVideoView?.setMediaController(mMediaController)
                binding?.playVideoView?.setVideoPath(it)
                binding?.playVideoView?.start()
            } else {
                loadView.showDialog()
                // Every occurrence of AppConfig2.videoPath is removed from the path before it is
                // sent with requestType.
                viewModel?.sendRequest(requestType, it.replace(AppConfig2.videoPath, ""))
            }
        }

        binding?.playVideoView?.setOnErrorListener(this)

        viewModel?.setResultListener(object : MessageListener<String> {
            override fun onMessagesReady(message: String?, tag: Int) {
                when (tag) {
                    2157, 2167 -> {
                        // View changes from the listener are posted to the UI thread.
                        runOnUiThread {
                            when (message) {
                                "ok" -> {
                                    println(" videoPath OK $videoPath")
                                    videoPath?.let {
                                        // If the message is anything other than "ok", or the file
                                        // is still missing, the loading dialog stays open.
                                        if (File(it).exists()) {
                                            loadView.dismissDialog()
                                            binding?.playVideoView?.setMediaController(mMediaController)
                                            binding?.playVideoView?.setVideoPath(it)
                                            binding?.playVideoView?.start()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onPause() {
        // The !! throws if the binding or its view is null.
        seekPosition = binding?.playVideoView?.currentPosition!!
        binding?.playVideoView?.stopPlayback()
        super.onPause()
    }

    override fun onResume() {
        if (seekPosition >= 0) {
            // The seek runs before super.onResume. Resetting seekPosition means each saved
            // position is used only once.
            binding?.playVideoView?.seekTo(seekPosition)
            seekPosition = -1
        }

        super.onResume()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        binding?.playVideoView?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black))
        // Returning false leaves the error unhandled, so VideoView's own error handling still
        // runs.
        return false
    }

    override fun finish() {
        super.finish()
        // Playback is stopped and the dialog closed after super.finish, so neither outlives the
        // activity.
        binding?.playVideoView?.stopPlayback()
        loadView.dismissDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            videoPath?.let {
                loadView.showDialog()
                // This stays off after saving ends, so touching outside no longer closes the
                // dialog for the rest of the activity.
                loadView.setCanceledOnTouchOutside(false)
                doAsync {
                    FileUtil.instance.ensureDirectory(AppConfig2.filePath)
                    // The copy is named after the source file with ".mp4" added. A null or blank
                    // result counts as a failure below.
                    val filePath = FileUtil.instance.copyFileToStorage(this@PlayVideoActivity, File(videoPath).name + ".mp4", videoPath!!)
                    uiThread {
                        loadView.dismissDialog()
                        if (filePath.isNullOrBlank()) {
                            val toast = Toast.makeText(this@PlayVideoActivity, R.string.fail, Toast.LENGTH_SHORT)
                            toast.show()
                        } else {
                            val toast = Toast.makeText(this@PlayVideoActivity, R.string.success, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
            // Returns true even when videoPath is null and nothing was saved.
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
