// Stand-in for Anko Commons' dimension helpers (org.jetbrains.anko, Dimensions.kt), under the short
// name the app calls: f.a(context, value) = dip, f.b(context, value) = sp, both in pixels.
package org.jetbrains.anko

import android.content.Context

object f {
    @JvmStatic
    fun a(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun b(context: Context, value: Int): Int = (value * context.resources.displayMetrics.scaledDensity).toInt()
}
