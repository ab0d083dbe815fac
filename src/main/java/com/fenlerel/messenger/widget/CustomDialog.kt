/*
 * An AppCompatDialog that sets its content layout and then sizes and places its window through the
 * window's layout attributes. The constructors differ only in how they treat the size: scaled from
 * dp, passed through exactly, or 70% of the screen width.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.support.v7.app.AppCompatDialog
import android.view.Gravity

class CustomDialog : AppCompatDialog {
    /**
     * If isOpen is true, width and height are in dp and are scaled by screen density, so 250 at
     * density 2.0 becomes 500 px. If it is false, they are used as given, so layout constants such
     * as WRAP_CONTENT pass through unchanged.
     */
    constructor(context: Context, width: Int, height: Int, layout: Int, style: Int, isOpen: Boolean) : super(context, style) {
        setContentView(layout)
        val window = window
        // The window is assumed to exist; if it is null, the !! throws.
        val lp = window!!.attributes
        if (isOpen) {
            val density = getDensity(context)
            lp.width = (width * density).toInt()
            lp.height = (height * density).toInt()
        } else {
            lp.width = width
            lp.height = height
        }
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }


    /**
     * Width and height are used in pixels, or as layout constants, with the caller's gravity.
     */
    constructor(context: Context, width: Int, height: Int, layout: Int, style: Int, gravity: Int) : super(context, style) {
        setContentView(layout)
        val window = window
        val lp = window!!.attributes
        lp.width = width
        lp.height = height
        lp.gravity = gravity
        window.attributes = lp
    }


    /**
     * The height argument is ignored; the width is 70% of the screen width, so 1080 px gives 756
     * px, and the height keeps the window's default.
     */
    constructor(context: Context, width: Int, height: Int, layout: Int, style: Int) : super(context, style) {
        setContentView(layout)
        val window = window
        val lp = window!!.attributes
        val dm = context.resources.displayMetrics
        lp.width = (dm.widthPixels * 0.7).toInt()
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }

    private fun getDensity(context: Context): Float {
        val metrics = context.resources.displayMetrics
        return metrics.density
    }

    companion object {

        private val DEFAULT_WIDTH = 250
        private val DEFAULT_HEIGHT = 150
    }

}
