/*
 * Sketch display listener that reacts only to failure: when the load fails, the view is set to the
 * ic_download_bg drawable. Start, completion and cancellation are empty, so a cancelled load keeps
 * whatever the view already shows.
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

class DownloadPlaceholderCallback(private val sketchView: SketchImageView) : DisplayListener {
    override fun onStarted() {}
    override fun onError(cause: ErrorCause) {
        sketchView.setImageResource(R.drawable.ic_download_bg)
    }
    override fun onCompleted(drawable: Drawable, imageFrom: ImageFrom, imageAttrs: ImageAttrs) {}
    override fun onCanceled(cause: CancelCause) {}
}
