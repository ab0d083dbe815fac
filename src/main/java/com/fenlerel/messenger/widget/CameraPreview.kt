/*
 * Sizes a camera preview SurfaceView from the video size passed to setVideoSize, using only the
 * measured height; the Camera given to setmCamera is only stored. setVideoSize needs a nonzero
 * width before the first measure pass, because onMeasure divides by videoWidth.
 */
package com.fenlerel.messenger.widget

import android.annotation.TargetApi
import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View

/**
 * Camera 预览SurfaceView
 */
class CameraPreview : SurfaceView {

    /**
     * The camera
     */
    private var camera: Camera? = null
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    fun setmCamera(mCamera: Camera) {
        this.camera = mCamera
    }

    fun setVideoSize(width: Int, height: Int) {
        this.videoWidth = width
        this.videoHeight = height
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        /** 设置SurfaceView尺寸 **/
        var width = View.getDefaultSize(0, widthMeasureSpec)
        var height = View.getDefaultSize(0, heightMeasureSpec)
        // With 640x480 video, a height of 1000 gives 1000*480/640 = 750, which is not below 480,
        // so the view measures 750 by 1000; a height of 400 gives 300, so the first branch runs.
        if (height * videoHeight / videoWidth < videoHeight) {
            // Width becomes videoHeight; for height 400 the new height is 400*480/300 = 640, and a
            // scaled value of 0 falls back to videoWidth without dividing.
            setMeasuredDimension(videoHeight, if (height * videoHeight / videoWidth == 0) videoWidth else height * videoHeight / (height * videoHeight / videoWidth))
        } else {
            setMeasuredDimension(height * videoHeight / videoWidth, height)
        }
    }
}
