/*
 * Replaces emoticon text codes inside any non-empty text given to this TextView with inline image
 * spans before the text is shown. setText routes the text through replaceEmoticons, which builds a
 * regex alternation from every entry in ICUEApplication.emojiTexts. For each match it looks up a
 * resource id in ICUEApplication.emojiResIds, decodes that bitmap and lays an ImageSpan over the
 * matched characters; if anything throws, the original text is shown unchanged.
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
import android.widget.TextView

import com.fenlerel.messenger.module.ICUEApplication

import java.util.regex.Pattern

class EmoticonsTextView : TextView {

    private var emoticonBitmap: Bitmap? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Zero-length text skips the regex work and is passed straight through.
     */
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        if (!TextUtils.isEmpty(text)) {
            super.setText(replaceEmoticons(text), type)
        } else {
            super.setText(text, type)
        }
    }

    /**
     * For codes ":)" and ":(" the result is (\Q:)\E|\Q:(\E); quoting makes regex metacharacters
     * inside a code match literally. With no codes the string becomes ")", Pattern.compile throws,
     * and replaceEmoticons falls back to the plain text.
     */
    private fun buildEmoticonPattern(): Pattern {
        val patternString = StringBuilder(ICUEApplication.emojiTexts.size * 3)
        patternString.append('(')

        val size = ICUEApplication.emojiTexts.size
        for (i in 0 until size) {
            val s = ICUEApplication.emojiTexts[i]
            patternString.append(Pattern.quote(s))
            patternString.append('|')
        }
        // Swaps the trailing '|' left by the loop for the closing parenthesis.
        patternString.replace(patternString.length - 1, patternString.length, ")")

        return Pattern.compile(patternString.toString())
    }

    /**
     * The pattern is rebuilt on every call. Regex alternation takes the first alternative that
     * matches at a position, so when one code is a prefix of another, the order of emojiTexts
     * decides which one wins.
     */
    private fun replaceEmoticons(sequence: CharSequence): CharSequence {
        try {
            // Only spans are added and no characters change, so the offsets the matcher finds in
            // the original sequence stay valid in this copy.
            val spannable = SpannableStringBuilder(sequence)
            val pattern = buildEmoticonPattern()
            val matcher = pattern.matcher(sequence)

            while (matcher.find()) {
                if (ICUEApplication.emojiResIds.containsKey(matcher.group())) {
                    // Skips a key whose mapped value is null.
                    val id = ICUEApplication.emojiResIds[matcher.group()] ?: continue
                    emoticonBitmap = BitmapFactory.decodeResource(resources, id)
                    val bitmap = emoticonBitmap
                    if (bitmap != null) {
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the image
                        // span.
                        spannable.setSpan(ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }

            return spannable
        } catch (e: Exception) {
            return sequence
        } finally {
            // Cleared in finally so the field never holds the last decoded bitmap after the call,
            // on success or failure.
            emoticonBitmap = null
        }
    }
}
