// Stand-in for WebRTC's DataChannel (org.webrtc, libjingle API); no data channels are opened here.
package org.webrtc;

public class DataChannel {
    DataChannel() {
    }
}
