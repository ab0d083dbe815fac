/*
 * Sketch display listener for image messages that handles only errors, by showing the
 * ic_download_bg drawable in its view. Start, successful loads and cancellations have empty
 * handlers and leave the view as the loader set it.
 */
package com.fenlerel.messenger.viewmodel

import android.graphics.drawable.Drawable
import com.fenlerel.messenger.R
import me.panpf.sketch.SketchImageView
import me.panpf.sketch.decode.ImageAttrs
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.DisplayListener
import me.panpf.sketch.request.ErrorCause
import me.panpf.sketch.request.ImageFrom

class ImagePlaceholderCallback(private val sketchView: SketchImageView) : DisplayListener {
    override fun onStarted() {}
    override fun onError(cause: ErrorCause) {
        sketchView.setImageResource(R.drawable.ic_download_bg)
    }

    override fun onCompleted(drawable: Drawable, imageFrom: ImageFrom, imageAttrs: ImageAttrs) {

    }

    override fun onCanceled(cause: CancelCause) {}
}
