/*
 * Drives a GoogleCircleProgressView child as a pull-to-refresh header. The trim arc is set after
 * inflation and again on prepare. Dragging fades and rotates the ring by the pull distance, and
 * refresh starts its animation. Completion shrinks it to nothing over 300 ms, and reset stops it
 * and restores full opacity and scale. The progress view is looked up only in onFinishInflate, so
 * callbacks before that do nothing through the null-safe calls.
 */
package com.fenlerel.messenger.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import com.aspsine.swipetoloadlayout.e
import com.aspsine.swipetoloadlayout.f
import com.fenlerel.messenger.R

class GoogleCircleHookRefreshHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), e, f {

    private var progressView: GoogleCircleProgressView? = null
    private val refreshHeaderHeight: Int
    private val finalOffset: Int

    init {
        refreshHeaderHeight = context.resources.getDimensionPixelOffset(R.dimen.refresh_header_height_google)
        finalOffset = context.resources.getDimensionPixelOffset(R.dimen.refresh_final_offset_google)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        progressView = findViewById(R.id.googleProgress) as GoogleCircleProgressView?
        progressView?.setColorSchemeResources(R.color.google_blue, R.color.google_red, R.color.google_yellow, R.color.google_green)
        progressView?.setStartEndTrim(0f, 0.75f)
    }

    override fun onRefresh() {
        progressView?.start()
    }

    override fun onPrepare() {
        progressView?.setStartEndTrim(0f, 0.75f)
    }

    override fun onMove(y: Int, isComplete: Boolean, automatic: Boolean) {
        // Opacity is pull distance over header height: with a 100 px header, y = 50 gives 0.5, and
        // pulls past the height give values above 1.
        val scale = y.toFloat() / refreshHeaderHeight.toFloat()
        progressView?.alpha = scale
        if (!isComplete) {
            // Rotation is updated only while isComplete is false, and it divides by the final
            // offset rather than the header height.
            progressView?.setProgressRotation(y.toFloat() / finalOffset.toFloat())
        }
    }

    override fun onRelease() {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    override fun onComplete() {
        progressView?.animate()?.scaleX(0f)?.scaleY(0f)?.duration = 300
    }

    /**
     * Undoes onComplete's shrink and any fade from onMove so the next pull starts at full size.
     */
    override fun onReset() {
        progressView?.stop()
        progressView?.alpha = 1f
        progressView?.scaleX = 1f
        progressView?.scaleY = 1f
    }
}
