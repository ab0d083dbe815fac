// Stand-in for WebRTC's VideoTrack (org.webrtc, libjingle API); no frames flow here, so the
// renderers added are only kept.
package org.webrtc;

import java.util.LinkedList;

public class VideoTrack {
    private final String id;
    private final LinkedList<VideoRenderer> renderers = new LinkedList<>();

    VideoTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }
}
