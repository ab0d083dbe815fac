package com.fenlerel.messenger.host;

import android.graphics.Bitmap;

import com.fenlerel.messenger.speex.Speex;
import com.fenlerel.messenger.util.PictureUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Plain stand-ins for the project's JNI natives, which have no host build (robolectric.properties
 * registers them): the speex codec keeps each frame as its 16-bit samples, little-endian, and the
 * jpegbither compressor writes the bitmap as JPEG through the platform's Bitmap.compress.
 */
public final class NativeShadows {

    private NativeShadows() {
    }

    @Implements(Speex.class)
    public static class SpeexCodec {

        @Implementation
        protected int encode(short[] lin, int offset, byte[] encoded, int size) {
            int samples = Math.min(size, encoded.length / 2);
            for (int i = 0; i < samples; i++) {
                encoded[2 * i] = (byte) lin[offset + i];
                encoded[2 * i + 1] = (byte) (lin[offset + i] >> 8);
            }
            return samples * 2;
        }

        @Implementation
        protected int decode(byte[] encoded, short[] lin, int size) {
            int samples = Math.min(size, Math.min(lin.length, encoded.length / 2));
            for (int i = 0; i < samples; i++) {
                lin[i] = (short) ((encoded[2 * i] & 0xff) | (encoded[2 * i + 1] << 8));
            }
            return samples;
        }
    }

    @Implements(PictureUtil.class)
    public static class JpegCompressor {

        @Implementation
        protected String compressBitmap(Bitmap bit, int w, int h, int quality, byte[] fileNameBytes, boolean optimize) throws IOException {
            String file = new String(fileNameBytes, StandardCharsets.UTF_8);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return "1";
        }
    }
}
