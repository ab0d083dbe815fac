// Stand-in for WebRTC's AudioTrack (org.webrtc, libjingle API); no sound is captured or played here.
package org.webrtc;

public class AudioTrack {
    private final String id;

    AudioTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
