package com.fenlerel.messenger.host;

import com.fenlerel.messenger.qrcode.ZbarManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;

/**
 * Stands in for the zbar native library (no host build): decode reads a QR code from the luminance
 * of a frame, within the crop when one is asked for, with zxing, and gives its text or null.
 */
@Implements(ZbarManager.class)
public class ZbarStandIn {

    @Implementation
    protected String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight) {
        boolean crop = isCrop && x >= 0 && y >= 0 && cwidth > 0 && cheight > 0 && x + cwidth <= width && y + cheight <= height;
        PlanarYUVLuminanceSource source = crop ? new PlanarYUVLuminanceSource(data, width, height, x, y, cwidth, cheight, false)
                : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
