/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller whose time per pixel
 * comes from the shared scrollSpeed, so animated scrolls to a position run faster than the
 * library's default speed.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.graphics.PointF
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.DisplayMetrics

//自定义RecyclerView布局管理器
//用于修改平滑滚动的速度
class SpeedyLinearLayoutManager: LinearLayoutManager {
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@SpeedyLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // At densityDpi 480 this gives 5 / 480, about 0.0104 ms per pixel, so 1000 pixels
                // take about 10 ms; the library default uses 25 in place of scrollSpeed.
                return scrollSpeed / displayMetrics.densityDpi   // 返回滑动一个pixel需要多少毫秒
            }
        }

        // The target must be set before startSmoothScroll, which uses it through
        // computeScrollVectorForPosition to pick the scroll direction.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    companion object {
        private var scrollSpeed = 5f
    }
}
