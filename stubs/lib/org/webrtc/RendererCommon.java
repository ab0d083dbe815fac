// Stand-in for WebRTC's RendererCommon (org.webrtc, libjingle API).
package org.webrtc;

public class RendererCommon {
    public enum ScalingType {SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED}
}
