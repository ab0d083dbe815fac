// Stand-in for WebRTC's AudioSource (org.webrtc, libjingle API); no microphone is opened here.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }
}
