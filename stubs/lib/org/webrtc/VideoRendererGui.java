// Stand-in for WebRTC's VideoRendererGui (org.webrtc, libjingle API): the renderers laid out on the
// GL view, in percent of its size. No GL drawing runs here: setView gives the view a renderer that
// draws nothing (the view needs one for its GL thread), its callback runs on the main thread as soon
// as the view is given, and the renderers keep only their layout.
package org.webrtc;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRendererGui {
    private static final List<Renderer> renderers = new ArrayList<>();

    private static final class Renderer implements VideoRenderer.Callbacks {
        int x, y, width, height;
        RendererCommon.ScalingType scalingType;
        boolean mirror;

        void setPosition(int x, int y, int width, int height, RendererCommon.ScalingType scalingType, boolean mirror) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.scalingType = scalingType;
            this.mirror = mirror;
        }
    }

    private static final class Blank implements GLSurfaceView.Renderer {
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
        public void onSurfaceChanged(GL10 gl, int width, int height) {}
        public void onDrawFrame(GL10 gl) {}
    }

    public static synchronized void setView(GLSurfaceView surface, Runnable eglContextReadyCallback) {
        surface.setRenderer(new Blank());
        if (eglContextReadyCallback != null) {
            new Handler(Looper.getMainLooper()).post(eglContextReadyCallback);
        }
    }

    public static synchronized VideoRenderer.Callbacks create(int x, int y, int width, int height,
                                                              RendererCommon.ScalingType scalingType, boolean mirror) {
        Renderer renderer = new Renderer();
        renderer.setPosition(x, y, width, height, scalingType, mirror);
        renderers.add(renderer);
        return renderer;
    }

    public static synchronized void update(VideoRenderer.Callbacks renderer, int x, int y, int width, int height,
                                           RendererCommon.ScalingType scalingType, boolean mirror) {
        if (renderer instanceof Renderer) {
            ((Renderer) renderer).setPosition(x, y, width, height, scalingType, mirror);
        }
    }

    public static synchronized void remove(VideoRenderer.Callbacks renderer) {
        renderers.remove(renderer);
    }
}
