/*
 * Switches an image view between two layouts depending on the load result. On success the loaded
 * image is stretched with FIT_XY and the overlay view is shown. On error the placeholder drawable
 * is centred without scaling and the overlay is removed from the layout with GONE.
 */
package com.fenlerel.messenger.viewmodel

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.fenlerel.messenger.R
import me.panpf.sketch.SketchImageView
import me.panpf.sketch.decode.ImageAttrs
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.DisplayListener
import me.panpf.sketch.request.ErrorCause
import me.panpf.sketch.request.ImageFrom

class ImageScaleCallback(private val sketchView: SketchImageView, private val overlayView: ImageView) : DisplayListener {
    override fun onCompleted(drawable: Drawable, imageFrom: ImageFrom, imageAttrs: ImageAttrs) {
        overlayView.visibility = View.VISIBLE
        sketchView.scaleType = ImageView.ScaleType.FIT_XY
    }
    override fun onStarted() { }
    override fun onError(cause: ErrorCause) {
        sketchView.scaleType = ImageView.ScaleType.CENTER
        sketchView.setImageResource(R.drawable.ic_download_bg)
        overlayView.visibility = View.GONE
    }
    override fun onCanceled(cause: CancelCause) { }
}
