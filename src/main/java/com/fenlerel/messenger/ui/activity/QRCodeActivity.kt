/*
 * Runs a camera scan screen and acts on the decoded text according to the integer "tag" extra it
 * was started with. onResume either starts the camera at once, when the preview surface already
 * exists, or registers this activity as the surface callback so that surfaceCreated starts it.
 * initCamera opens the camera through the presenter, maps the crop layout into preview-frame
 * pixels and then creates the CaptureActivityHandler that the handler property exposes. onPause
 * quits that handler and closes the camera, so every resume repeats the setup. handleDecode runs
 * the action chosen by the tag and then finishes the activity.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.SurfaceHolder
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.QRCodeBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.qrcode.CaptureActivityHandler
import com.fenlerel.messenger.viewmodel.QrScanPresenter
import org.jetbrains.anko.startActivity
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Description:扫码
 */
class QRCodeActivity : BaseActivity<QRCodeBinding, QrScanPresenter>(), SurfaceHolder.Callback {
    /**
     * Null whenever no decode handler is running: before the first successful initCamera and after
     * each onPause.
     */
    private var captureHandler: CaptureActivityHandler? = null
    private var scanViewModel: QrScanPresenter? = null
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
     * starting the camera now and waiting for the callback.
     */
    private var surfaceReady = false
    /**
     * The crop fields give the scan window in preview-frame pixels and are written only by
     * initCamera; isCropReady turns true after the first successful computation and is never reset
     * here.
     */
    var cropX = 0
        private set
    var cropY = 0
        private set
    var cropWidth = 0
        private set
    var cropHeight = 0
        private set
    var isCropReady = false
        private set
    /**
     * Read from the "tag" extra and 0 when it is absent. It decides whether the show-code button
     * is visible and how handleDecode uses the scanned text.
     */
    private var requestTag = 0
    /**
     * Lazy, so the command handler is built only when a tag first routes a result to it.
     */
    private val commandHandler: CommandHandler by lazy { CommandHandler(client, this) }

    override fun getLayoutId(): Int = R.layout.activity_qrcode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = QrScanPresenter(WeakReference(this))
        scanViewModel = binding?.viewModel
        titleView.setText(R.string.scan_code)

        requestTag = intent.getIntExtra("tag", 0)
        Logger.debug(AppConfig2.hostTag, "QRCodeActivity-->>tag " + requestTag)
        // Tag 2257 is the case where handleDecode hands the text back through setResult, so the
        // button that leaves for ShowQRCodeActivity is hidden.
        if (requestTag == 2257) {
            binding!!.btQrcodeDisplay.visibility = View.GONE
        }

        surfaceReady = false
        // Opens the screen that shows the user's own code and finishes this one, which stops the
        // scan via onPause.
        binding?.btQrcodeDisplay?.setOnClickListener {
            startActivity<ShowQRCodeActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            ActivityStack.finishActivity(this as AppCompatActivity)
        }
    }

    /**
     * Returns the current capture handler, which is null between onPause and the next successful
     * initCamera.
     */
    val handler: Handler?
        get() = captureHandler

    /**
     * Resumes the presenter and then dispatches on requestTag. The activity is finished in every
     * case, even when the dispatch throws.
     */
    fun handleDecode(result: String) {
        Logger.debug(AppConfig2.hostTag, "QRCodeActivity-->>handleDecode " + result)
        scanViewModel?.resume()
        try {
            // the request tag decides what is done with the scanned text
            if (requestTag == 2257) {
                // The text goes back to the caller under "result" in the same intent that started
                // this activity.
                intent.putExtra("result", result)
                setResult(Activity.RESULT_OK, intent)
            } else if (requestTag == 2058 || requestTag == 2078 || requestTag == 2198) {
                if (result.contains("http://chat.example/m/|")) {
                    startActivity<TransferActivity>("result" to result)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                } else {
                    // Only the text after the first "/" is sent: "abc/xyz" gives "xyz". With no
                    // "/", indexOf returns -1, so substring(0) keeps the whole string.
                    val index = result.indexOf("/")
                    val bString = result.substring(index + 1)
                    commandHandler.onCommand(requestTag, bString)
                }
            } else if (requestTag == 2297) {
                // Tag 2297 sends the full text unchanged as command 2078.
                commandHandler.onCommand(2078, result)
            } else {
                // Any other tag, including the default 0, treats the text as a URI to view. A
                // failure to start the view is caught below.
                openUrl(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ActivityStack.finishActivity(this as AppCompatActivity)
    }

    private fun openUrl(url: String) {
        val intent = Intent()
        intent.apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        }
        startActivity(intent)
    }


    override fun onResume() {
        super.onResume()
        val surfaceHolder = binding!!.capturePreview.holder
        // If the surface survived the pause, no new surfaceCreated will arrive, so the camera must
        // be started here.
        if (surfaceReady) {
            initCamera(surfaceHolder)
        } else {
            surfaceHolder.addCallback(this)
        }
        scanViewModel?.prepareBeep()
    }

    /**
     * Quitting and clearing the handler before the camera closes lets initCamera build a fresh
     * handler on the next resume.
     */
    override fun onPause() {
        super.onPause()
        captureHandler?.quit()
        captureHandler = null
        scanViewModel?.closeCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanViewModel?.pause()
        // Stops surface events from reaching this activity after it is destroyed.
        binding?.capturePreview?.holder?.removeCallback(this)
    }

    private fun initCamera(surfaceHolder: SurfaceHolder) {
        this.scanViewModel?.openCamera(surfaceHolder)
        try {
            // The preview size's x and y are swapped into width and height. Example: preview
            // x=1920, y=1080 gives width 1080; a crop left of 100 in a 720-wide container maps to
            // 100*1080/720 = 150.
            val cameraResolution = scanViewModel!!.getPreviewSize()
            val width = cameraResolution.y
            val height = cameraResolution.x
            val cropLayout = binding!!.captureCropLayout
            val captureContainer = binding!!.captureContainer

            // Multiplying before dividing keeps integer precision. A zero container size throws
            // ArithmeticException, which the RuntimeException branch catches.
            this.cropX = cropLayout.left * width / captureContainer.width
            this.cropY = cropLayout.top * height / captureContainer.height
            this.cropWidth = cropLayout.width * width / captureContainer.width
            this.cropHeight = cropLayout.height * height / captureContainer.height
            isCropReady = true
        } catch (e: IOException) {
            e.printStackTrace()
            return
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }

        // Reuses an existing handler, so repeated calls never start a second one.
        if (this.captureHandler == null) {
            this.captureHandler = CaptureActivityHandler(WeakReference(this))
        }

    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        // The guard makes sure that repeated surfaceCreated calls start the camera only once.
        if (!surfaceReady) {
            surfaceReady = true
            initCamera(surfaceHolder)
        }
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        // With the flag cleared, the next onResume waits for surfaceCreated instead of using a
        // surface that is gone.
        surfaceReady = false
    }
}
