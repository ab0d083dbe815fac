// Stand-in for WebRTC's VideoCapturerAndroid (org.webrtc, libjingle API): names the camera a call
// would use; no camera is opened here. switchCamera swaps between front and back.
package org.webrtc;

public class VideoCapturerAndroid extends VideoCapturer {
    public interface CameraEventsHandler {
    }

    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    private boolean frontCamera;

    private VideoCapturerAndroid(String name) {
        frontCamera = name == null || name.contains("front");
    }

    public static VideoCapturerAndroid create(String name, CameraEventsHandler eventsHandler) {
        return new VideoCapturerAndroid(name);
    }

    public boolean switchCamera(CameraSwitchHandler handler) {
        frontCamera = !frontCamera;
        if (handler != null) {
            handler.onCameraSwitchDone(frontCamera);
        }
        return true;
    }
}
