/*
 * Stateless UI helpers for views and activities: converting density-independent values to pixels,
 * reading the default display's size, dismissing the soft keyboard, colouring each occurrence of a
 * literal keyword, and starting an activity with a shared-element transition. Each helper takes
 * the Context, View or Activity it needs as an argument, so no state is shared and calls may come
 * in any order.
 */
package com.fenlerel.messenger.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.util.regex.Pattern

object UiUtils {
    val instance get() = this

    fun dpToPx(context: Context, dp: Float): Int {
        // Scales by densityDpi/160 and adds 0.5 before truncating, which rounds positive results
        // to the nearest pixel; for example, 1.5dp at 240dpi gives 2.25 + 0.5 = 2.75, which
        // becomes 2.
        return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / 160) + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    fun hideKeyboard(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
        }
        // Focus is cleared even when the input method is not active.
        v.clearFocus()
    }

    fun highlightKeyword(text: String, keyword: String, highlightColor: Int): SpannableStringBuilder {
        val highlighted = SpannableStringBuilder(text)

        // Pattern.quote makes regex metacharacters in keyword match literally. Matching is
        // case-sensitive and never overlaps.
        val pattern = Pattern.compile(Pattern.quote(keyword))
        val matcher = pattern.matcher(text)

        while (matcher.find()) {
            // Each match gets its own span object. With exclusive-exclusive spans, text typed at a
            // match's edges is not coloured.
            highlighted.setSpan(
                    ForegroundColorSpan(highlightColor),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return highlighted
    }

    fun startActivityWithSharedElement(activity: Activity, v: View, clz: Class<*>, vararg str: String?) {
        val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                v, "share")
        val intent = Intent(v.context, clz)
        // At least two values must be passed, or indexing str throws.
        intent.putExtra("pictureList", str[0])
        intent.putExtra("picture", str[1])
        // The started activity's view must use the transition name "share" for the animation to
        // pair it with v.
        ActivityCompat.startActivity(v.context, intent, option.toBundle())
    }

}
