/*
 * Draws a string as a QR code bitmap using ZXing. Each cell of the bit matrix from
 * MultiFormatWriter becomes a black or white pixel in an ARGB_8888 bitmap. A character-set hint is
 * passed only when chooseCharset finds characters that need it.
 */
package com.fenlerel.messenger.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.EnumMap

class QrCodeEncoder {
    companion object {
        private var defaultWidth = 400
        private var defaultHeight = 400
    }

    fun encodeBitmap(content: String?, width: Int, height: Int, barWidth: Int): Bitmap? {
        var bitmap: Bitmap? = null
        // If either dimension is 0, both fall back to 400, so a request for 0x300 gives 400x400,
        // not 400x300.
        var realWidth = if ( width ==0 || height==0) defaultWidth else width
        var realHeight = if ( width ==0 || height==0) defaultHeight else height
        try {
            // The method returns null for null or empty content and when encoding throws a
            // WriterException.
            if (!content.isNullOrEmpty()) {
                var hints: EnumMap<EncodeHintType, String> ?= null
                var charset = chooseCharset(content!!)
                if (charset != null) {
                    hints = EnumMap<EncodeHintType, String>(EncodeHintType::class.java)
                    hints.put(EncodeHintType.CHARACTER_SET, charset)
                }
                val result = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, realWidth, realHeight, hints)
                val pixels = IntArray(realWidth * realHeight)
                for (y in 0 until realHeight) {
                    for (x in 0 until realWidth) {
                        // Pixels are stored row by row: in a 400-wide image, the cell at x=5, y=2
                        // goes to index 2*400+5 = 805.
                        pixels[y * realWidth + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
                    }
                }

                bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888)
                bitmap?.setPixels(pixels, 0, realWidth, 0, 0, realWidth, realHeight)
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return bitmap
    }

    private fun chooseCharset(content: CharSequence): String? {
        var charset: String? = null
        for (c in content) {
            // Any character above 0xFF, such as a CJK character, selects UTF-8. Text that stays
            // within 0x00–0xFF, such as "café", returns null, so no hint is set.
            if (c.code > 0xFF) {
                charset = "UTF-8"
                break
            }
        }
        return charset
    }

}
