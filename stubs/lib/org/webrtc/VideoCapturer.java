// Stand-in for WebRTC's VideoCapturer (org.webrtc, libjingle API).
package org.webrtc;

public class VideoCapturer {
    VideoCapturer() {
    }
}
