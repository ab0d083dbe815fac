// Stand-in for WebRTC's VideoSource (org.webrtc, libjingle API); no camera is opened here.
package org.webrtc;

public class VideoSource {
    private boolean stopped;

    VideoSource() {
    }

    public void stop() {
        stopped = true;
    }
}
