// Stand-in for WebRTC's VideoRenderer (org.webrtc, libjingle API): wraps where a track's frames would
// be drawn; no frames are decoded here.
package org.webrtc;

public class VideoRenderer {
    public interface Callbacks {
    }

    private final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
