package com.fenlerel.messenger.host;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera (Robolectric's camera takes no pictures): while it previews, each frame the app
 * asks for shows the picture the user holds before it, as NV21 luminance of the preview size, the picture
 * fitted into the middle on white. With nothing held up it delivers no frame.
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

    private byte[] frame(Bitmap picture) {
        Camera.Size size = getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int pixel = picture.getPixel(x * picture.getWidth() / side, y * picture.getHeight() / side);
                int luma = (((pixel >> 16) & 0xff) * 299 + ((pixel >> 8) & 0xff) * 587 + (pixel & 0xff) * 114) / 1000;
                frame[(top + y) * width + left + x] = (byte) luma;
            }
        }
        return frame;
    }
}
