/*
 * Load-more footer for the swipe-to-load layout that drives a GoogleCircleProgressView from the
 * SwipeTrigger callbacks. While the footer is dragged, onMove fades the spinner in by dividing the
 * drag distance by footerHeight and rotates it by dividing the same distance by finalOffset.
 * onLoadMore starts the spinner, and onReset stops it and restores full opacity.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.aspsine.swipetoloadlayout.SwipeTrigger
import com.aspsine.swipetoloadlayout.d
import com.fenlerel.messenger.R

class GoogleCircleHookLoadMoreFooterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), d, SwipeTrigger {

    private var progressView: GoogleCircleProgressView? = null
    private val footerHeight: Int
    private val finalOffset: Int

    init {
        footerHeight = context.resources.getDimensionPixelOffset(R.dimen.load_more_footer_height_google)
        finalOffset = context.resources.getDimensionPixelOffset(R.dimen.load_more_final_offset_google)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        progressView = findViewById(R.id.googleProgress)
        progressView?.setColorSchemeResources(R.color.google_yellow, R.color.google_green, R.color.google_blue, R.color.google_red)
        progressView?.setStartEndTrim(0F, 3 * 0.25f)
    }

    /**
     * Reapplies the trim values set after inflation so every pull starts from the same state.
     */
    override fun onPrepare() {
        progressView?.setStartEndTrim(0F, 3 * 0.25f)
    }

    override fun onMove(y: Int, isComplete: Boolean, automatic: Boolean) {
        // y is negated, so dragging 50px with footerHeight 100 gives alpha 0.5; past 100px the
        // value exceeds 1.
        var scale = -y / footerHeight.toFloat()
        progressView?.alpha = scale
        // Once loading is complete, only the fade follows the drag and the rotation stays where it
        // was.
        if (!isComplete) {
            scale = (-y.toFloat() / finalOffset)
            progressView?.setProgressRotation(scale)
        }
    }

    override fun onLoadMore() {
        progressView?.start()
    }

    override fun onRelease() {

    }

    override fun onComplete() {

    }

    override fun onReset() {
        progressView?.stop()
        progressView?.alpha = 1F
    }
}
