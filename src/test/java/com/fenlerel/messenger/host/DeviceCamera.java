package com.fenlerel.messenger.host;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera (Robolectric's camera takes no pictures): while it previews, each frame the app
 * asks for shows the picture the user holds before it, as NV21 luminance of the preview size, the picture
 * in the middle on white, where the screen shows a scanner's box. With nothing held up it delivers no frame.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

    private static volatile Bitmap scene;
    private static volatile DeviceCamera open;

    /** The user holds this picture before the camera (null: nothing). */
    public static void point(Bitmap picture) {
        scene = picture;
        DeviceCamera camera = open;
        if (camera != null) camera.deliver();
    }

    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        if (callback != null) deliver();
    }

    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        if (callback != null) deliver();
    }

    @Implementation
    protected void startPreview() {
        super.startPreview();
        open = this;
    }

    @Implementation
    protected void release() {
        super.release();
        if (open == this) open = null;
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap picture = scene;
            if (picture != null && isPreviewing() && !isReleased()) invokePreviewCallback(frame(picture));
        });
    }

    /**
     * The frame, landscape as the sensor gives it and shown on the portrait screen turned a quarter, stretched over
     * the screen's height and width. The user holds the picture in the middle of the screen, where a scanner shows
     * its box, so that it spans no more than half the screen's width either way; the camera sees it square.
     */
    private byte[] frame(Bitmap picture) {
        Camera.Size size = getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int screenLong = Math.max(screen.widthPixels, screen.heightPixels);
        int screenShort = Math.min(screen.widthPixels, screen.heightPixels);
        int side = Math.min(screenShort * width / (2 * screenLong), height / 2);
        // upright on the screen: the frame's row y is the screen's column height - 1 - y, its column x the screen's row x
        int left = (height - side) / 2;
        int top = (width - side) / 2;
        for (int row = 0; row < side; row++) {
            for (int column = 0; column < side; column++) {
                int pixel = picture.getPixel(column * picture.getWidth() / side, row * picture.getHeight() / side);
                int luma = (((pixel >> 16) & 0xff) * 299 + ((pixel >> 8) & 0xff) * 587 + (pixel & 0xff) * 114) / 1000;
                frame[(height - 1 - left - column) * width + top + row] = (byte) luma;
            }
        }
        return frame;
    }
}
