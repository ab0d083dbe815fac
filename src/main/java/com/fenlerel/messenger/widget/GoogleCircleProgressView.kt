package com.fenlerel.messenger.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The round progress of the refresh header and load-more footer: an arc from the start to the end
 * trim (fractions of the circle), turned by the pull while dragging and spinning, with the next
 * colour of the scheme each turn, while loading.
 */
class GoogleCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val bounds = RectF()
    private var colors = intArrayOf(paint.color)
    private var colorIndex = 0
    private var startTrim = 0f
    private var endTrim = 0.75f
    private var rotation = 0f
    private var animator: ValueAnimator? = null

    fun setColorSchemeResources(vararg colorResIds: Int) {
        colors = colorResIds.map { ContextCompat.getColor(context, it) }.toIntArray()
        colorIndex = 0
        invalidate()
    }

    fun setStartEndTrim(start: Float, end: Float) {
        startTrim = start
        endTrim = end
        invalidate()
    }

    /** Turns the arc by the given fraction of a circle. */
    fun setProgressRotation(rotation: Float) {
        this.rotation = rotation
        invalidate()
    }

    fun start() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                rotation = it.animatedValue as Float
                invalidate()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: android.animation.Animator) {
                    colorIndex = (colorIndex + 1) % colors.size
                }
            })
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        rotation = 0f
        colorIndex = 0
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth
        bounds.set(inset, inset, width - inset, height - inset)
        paint.color = colors[colorIndex]
        val sweep = (endTrim - startTrim) * 360f
        canvas.drawArc(bounds, (startTrim + rotation) * 360f - 90f, sweep, false, paint)
    }
}
