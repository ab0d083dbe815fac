/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the base
 * implementation, prints its stack trace and reports the event as not intercepted instead of
 * letting it propagate.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class HackyViewPager : ViewPager {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (error: IllegalArgumentException) {
            error.printStackTrace()
            return false
        }

    }
}
