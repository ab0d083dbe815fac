/*
 * An EditText that swaps emoji text codes for images whenever non-empty text is set. replaceEmojis
 * builds an alternation pattern from ICUEApplication.emojiTexts and scans the text. For each match
 * with an entry in ICUEApplication.emojiResIds, it decodes that resource into a bitmap and spans
 * it over the matched characters. Any exception leaves the text as given.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.EditText
import com.fenlerel.messenger.module.ICUEApplication
import java.util.regex.Pattern

class EmoticonsEditText : EditText{

    private var cachedBitmap: Bitmap? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet, defStyle : Int) : super(context, attrs, defStyle) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun setText(text: CharSequence, type: BufferType) {
        if (!TextUtils.isEmpty(text)) {
            super.setText(replaceEmojis(text), type)
        } else super.setText(text, type)
    }

    private fun buildEmojiPattern(): Pattern {
        // Each code is quoted so regex characters in it match literally. For example, codes a and
        // b give (\Qa\E|\Qb\E).
        val sb = StringBuilder(ICUEApplication.emojiTexts.size * 3)
        sb.append('(')
        for (i in 0 until ICUEApplication.emojiTexts.size) {
            sb.append(Pattern.quote(ICUEApplication.emojiTexts[i]))
            sb.append('|')
        }
        // Swaps the trailing | for the closing parenthesis. With no codes, the lone ( becomes )
        // and compile throws, which the catch below turns into unchanged text.
        sb.replace(sb.length - 1, sb.length, ")")
        return Pattern.compile(sb.toString())
    }

    private fun replaceEmojis(sequence: CharSequence): CharSequence {
        try {
            val sb = SpannableStringBuilder(sequence)
            val p: Pattern = buildEmojiPattern()
            val matcher = p.matcher(sequence)
            while (matcher.find()) {
                // A code without a resource id, or whose resource fails to decode, stays plain
                // text.
                if (ICUEApplication.emojiResIds.containsKey(matcher.group())) {
                    val resId = ICUEApplication.emojiResIds[matcher.group()]
                    resId?.let {
                        val bitmap = BitmapFactory.decodeResource(resources, resId)
                        bitmap?.let {
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the
                            // image span.
                            sb.setSpan(ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return sb
        } catch (e: Exception) {
            return sequence
        } finally {
            cachedBitmap = null
        }
    }
}
