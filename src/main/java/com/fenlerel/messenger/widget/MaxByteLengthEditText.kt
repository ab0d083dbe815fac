/*
 * Limits an EditText by the UTF-8 byte size of its content instead of its character count. Both
 * constructors install one filter, which replaces any filters the superclass set, and on each edit
 * that filter trims the inserted text from its end until the resulting content fits maxByteLength.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.widget.EditText

class MaxByteLengthEditText : EditText {
    private val byteLengthFilter = ByteLengthFilter()

    /**
     * Upper bound in bytes, checked against the UTF-8 encoding of the whole resulting text.
     */
    private var maxByteLength = 1000

    constructor(context: Context) : super(context) {
        applyFilters()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyFilters()
    }

    private fun applyFilters() {
        filters = arrayOf(byteLengthFilter)
    }

    // Trims the inserted text from its end until the resulting content fits into maxByteLength bytes
    private inner class ByteLengthFilter : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart:Int, dend: Int): CharSequence? {
            var lastLastEnd: Int = end
            var finalSource: CharSequence? = source
            while (true){
                // Each pass rebuilds the content as it would be after the edit, using only the
                // part of the insertion that is still kept.
                val value: String = SpannableStringBuilder(dest).replace(dstart, dend, finalSource?.subSequence(start, lastLastEnd)).toString()
                val valueLength: Int = value.toByteArray(charset(Charsets.UTF_8.name())).size
                val needRemove = valueLength > maxByteLength
                if(needRemove){
                    // Drops one character, or two when a high surrogate would otherwise lose its
                    // low half. For example, 998 bytes plus typed "ab€" (1 + 1 + 3 bytes) makes
                    // 1003, so € is dropped and "ab" fits at 1000.
                    lastLastEnd--
                    if (lastLastEnd > start && source != null && Character.isHighSurrogate(source[lastLastEnd - 1])) lastLastEnd--
                    finalSource = finalSource?.subSequence(start, lastLastEnd)
                }
                if(!needRemove){
                    break
                }
            }
            return finalSource
        }
    }
}
