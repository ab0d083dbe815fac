/*
 * Process-wide holder of the one Camera and of the callbacks that pass its frames and focus
 * results to Handlers. init must run first, because the other methods use configManager,
 * previewCallback and autoFocusHandler through !!. After that, openDriver opens and configures the
 * camera and startPreview starts frames. requestPreviewFrame and requestAutoFocus each register a
 * Handler and message code for their callback to post to. stopPreview unregisters both callbacks,
 * and closeDriver releases the camera.
 */
package com.fenlerel.messenger.qrcode

import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.os.Build
import android.os.Handler
import android.view.SurfaceHolder
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import java.io.IOException
import java.lang.ref.WeakReference

object CameraManager {
    private var configManager : CameraConfigManager ?= null
    private var camera: Camera ?= null
    private var initialized = false
    private var previewing = false
    private var oneShotPreview = false
    private var previewCallback: PreviewCallbackHandler ?= null
    private var autoFocusHandler: AutoFocusHandler ?= null
    private var sdkVersion: Int = 0

    fun getSdkVersion() = sdkVersion

    fun init(context: Context) {
        // The config manager gets only a weak reference to the context, not the context itself.
        val weakReference = WeakReference<Context>(context)
        configManager = CameraConfigManager(weakReference)
        oneShotPreview = sdkVersion > Build.VERSION_CODES.CUPCAKE
        previewCallback = PreviewCallbackHandler(configManager!!, oneShotPreview)
        autoFocusHandler = AutoFocusHandler()

        sdkVersion = try {
            Build.VERSION.SDK_INT
        } catch (nfe: NumberFormatException) {
            10000 // assume we're at 10,000 if problems
        }
    }

    fun openDriver(holder: SurfaceHolder) {
        Logger.log(AppConfig2.getHostTag(), "openDriver-->>$camera")
        // If a camera is already held, opening is skipped, so repeated calls keep using the same
        // instance.
        if (camera == null) {
            camera = Camera.open()
            if (camera == null) {
                throw IOException()
            }
            camera?.setPreviewDisplay(holder)
            Logger.log(AppConfig2.getHostTag(), "initialized-->>$initialized")
            // The camera's parameters are read only once per open/close cycle, because closeDriver
            // resets initialized. The desired parameters are applied on every open.
            if (!initialized) {
                initialized = true
                configManager!!.initFromCameraParameters(camera!!)
            }
            configManager!!.setDesiredCameraParameters(camera!!)
        }
    }

    fun getCameraResolution(): Point = configManager!!.getCameraResolution()!!

    fun closeDriver() {
        if (camera != null) {
            camera!!.release()
            camera = null
        }
        initialized = false
    }

    fun startPreview() {
        // The previewing flag makes start, stop and every frame or focus request do nothing unless
        // the camera is in the matching state.
        if (camera != null && !previewing) {
            camera!!.startPreview()
            previewing = true
        }
    }

    fun stopPreview() {
        if (camera != null && previewing) {
            // A one-shot callback fires for a single frame only, so only the repeating callback
            // has to be removed explicitly.
            if (!oneShotPreview) {
                camera!!.setPreviewCallback(null)
            }
            camera!!.stopPreview()
            previewCallback!!.setHandler(null,0)
            autoFocusHandler!!.setHandler(null,0)
            previewing = false
        }
    }

    fun requestPreviewFrame(handler: Handler?, message: Int) {
        if (camera != null && previewing) {
            // handler must not be null here, or the !! throws.
            previewCallback!!.setHandler(handler!!, message)
            if (oneShotPreview) {
                camera!!.setOneShotPreviewCallback(previewCallback)
            } else {
                camera!!.setPreviewCallback(previewCallback)
            }
        }
    }

    fun requestAutoFocus(handler: Handler, message: Int) {
        if (camera != null && previewing) {
            autoFocusHandler!!.setHandler(handler, message)
            camera!!.autoFocus(autoFocusHandler)
        }
    }

}
