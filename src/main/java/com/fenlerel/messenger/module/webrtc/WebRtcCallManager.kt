package com.fenlerel.messenger.module.webrtc

import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.hardware.Camera.CameraInfo
import android.util.Log
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.util.AppHelper
import com.lorvolio.manager.SocketManager as LorvoLioProcessorMain
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaConstraints.KeyValuePair
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.IceConnectionState
import org.webrtc.PeerConnection.IceGatheringState
import org.webrtc.PeerConnection.IceServer
import org.webrtc.PeerConnection.SignalingState
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoCapturerAndroid
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

class WebRtcCallManager(
    private val ctx: Context,
    private val rtcListener: CallListener,
    private val chatid: String,
    private val callType: String,

) {


    private val executor: ExecutorService = Executors.newCachedThreadPool()

    private var connection: PeerConnectionObserver? = null
    private var audioSource: AudioSource? = null
    private var videoSource: VideoSource? = null
    private var audioTrack: AudioTrack? = null
    private var videoTrack: VideoTrack? = null
    private var videoCapturer: VideoCapturerAndroid? = null
    private var listener: PeerCallback? = null
    private var connected = false


    private val commandHandler by lazy {
        CommandHandler(LorvoLioProcessorMain.getInstance(), ctx)
    }
    private var localStream: MediaStream? = null

    interface CallListener {
        fun onStatusChanged(newStatus: String)
        fun onLocalStream(localStream: MediaStream?)
        fun onRemoteStream(remoteStream: MediaStream)
    }

    private val frameRate = "30"
    private val mediaConstraints = MediaConstraints()
    private val extras = HashMap<String, Any>()
    private val iceServers = ArrayList<IceServer>()
    private var peerConnectionFactory: PeerConnectionFactory? = null

    private var videoCall = true

    init {
        // Only the exact value "videocall" enables video; any other call type is audio only.
        videoCall = callType == "videocall"
        if (videoCall) {
            PeerConnectionFactory.initializeAndroidGlobals(
                ctx, true, true, true
            )

        } else {
            PeerConnectionFactory.initializeAndroidGlobals(
                ctx, true, true, true
            )

        }
        peerConnectionFactory = PeerConnectionFactory()
        iceServers.add(IceServer("stun:203.0.113.10:3478"))
        iceServers.add(
            IceServer(
                "turn:203.0.113.10:3478",
                "test",
                "YOUR_TURN_PASSWORD"
            )
        )
        mediaConstraints.mandatory.add(
            KeyValuePair("OfferToReceiveAudio", "true")
        )
        // Audio-only calls do not ask the peer for video.
        if (videoCall) mediaConstraints.mandatory.add(
            KeyValuePair("OfferToReceiveVideo", "true")
        )
        mediaConstraints.optional.add(
            KeyValuePair("DtlsSrtpKeyAgreement", "true")
        )


    }


    private fun createVideoTrack(): VideoTrack? {
        val constraints = MediaConstraints()
        constraints.mandatory.add(KeyValuePair("maxHeight", "640"))
        constraints.mandatory.add(KeyValuePair("maxWidth", "480"))
        constraints.mandatory.add(KeyValuePair("maxFrameRate", frameRate))
        // Min and max frame rate are both 30, so a fixed rate is requested.
        constraints.mandatory.add(KeyValuePair("minFrameRate", frameRate))
        videoCapturer = VideoCapturerAndroid.create(
            findFrontCamera(),
            null
        )
        videoSource = peerConnectionFactory?.createVideoSource(videoCapturer, constraints)
        // The !! throws if the factory is null, for example after close().
        videoTrack = peerConnectionFactory?.createVideoTrack("ARDAMSv0", videoSource!!)
        return videoTrack
    }

    /**
     * Switches the camera of the current video capturer, if there is one.
     */
    fun switchCamera() {
        if (videoCapturer != null) {
            // No completion handler is passed, so the switch result is not reported.
            videoCapturer?.switchCamera(null)
        }
    }


    fun startLocalStream(point: Point) {
        localStream = peerConnectionFactory?.createLocalMediaStream("ARDAMS")
        println(" isOpenVideo $videoCall")
        if (videoCall) {
            createVideoTrack()
            localStream?.addTrack(videoTrack)
            // onLocalStream fires only for video calls, before the audio track is added.
            rtcListener.onLocalStream(localStream)

        }

        audioSource = peerConnectionFactory?.createAudioSource(MediaConstraints())
        audioTrack = peerConnectionFactory?.createAudioTrack("ARDAMSa0", audioSource)
        localStream?.addTrack(audioTrack)


    }

    fun handleSignal(
        str: String,

        ) {
        val webRtcObject = JSONObject(str)
        val type = webRtcObject.getString("type")
        // getString throws JSONException when "type" is missing. Any type other than offer, answer
        // or candidate is ignored.
        when (type) {
            "offer" -> {
                val offerPayload = webRtcObject.getJSONObject("payload")
                Log.e(AppConfig2.hostTag, "offer: " + offerPayload.getString("sdp"))
                // A fresh copy of the whole signal is passed on. AnswerCommand takes the SDP type
                // ("offer") from its top-level "type" field.
                executeCommand("answer", JSONObject(str))
            }

            "answer" -> {
                Log.e(AppConfig2.hostTag, "answer: " + webRtcObject.getString("payload"))
                executeCommand("setremotespd", webRtcObject)
            }

            "candidate" -> {
                Log.e(AppConfig2.hostTag, "candidate: " + webRtcObject.getString("payload"))
                executeCommand("candidate", webRtcObject)
            }
        }

    }

    fun setListener(lintener: PeerCallback) {
        this.listener = lintener
    }


    fun executeCommand(type: String, payload: JSONObject?) {
        Log.e(AppConfig2.hostTag, "execute: $type")
        when (type) {
            "offer" -> {
                OfferCommand().execute(null)
            }

            "answer" -> {
                AnswerCommand().execute(payload)
            }

            "candidate" -> {
                AddIceCandidateCommand().execute(payload)
            }

            "setremotespd" -> {
                SetRemoteSdpCommand().execute(payload)
            }
        }

    }

    fun close() {
        // The peer connection is disposed only while a remote stream is marked connected.
        if (connected && connection != null) {
            connection?.peerConnection?.dispose()
        }
        // Only the video source is stopped. The other sources, the tracks and the factory are just
        // dropped.
        videoSource?.stop()
        videoSource = null
        videoTrack = null
        audioSource = null
        connection = null
        peerConnectionFactory = null
        localStream = null
        videoCapturer = null
    }

    private inner class SetRemoteSdpCommand {
        fun execute(payload: JSONObject?) {
            val sdpPayload = payload!!.getJSONObject("payload")
            Log.e(AppConfig2.hostTag, "SerRemoteSDPCommand: " + payload.getString("type"))
            val sdp = SessionDescription(
                SessionDescription.Type.fromCanonicalForm(payload.getString("type")),
                sdpPayload.getString("sdp")
            )
            connection!!.peerConnection.setRemoteDescription(connection, sdp)


        }
    }

    private inner class OfferCommand {
        fun execute(payload: JSONObject?) {
            if (connection == null) {
                connection = PeerConnectionObserver()
            }
            // The payload is ignored; an offer needs only the shared constraints.
            connection!!.peerConnection.createOffer(connection, mediaConstraints)
        }
    }

    private inner class AnswerCommand {
        fun execute(payload: JSONObject?) {
            if (connection == null) {
                connection = PeerConnectionObserver()
            }
            Log.e(AppConfig2.hostTag, "AnswerCommand: $payload")

            val answerPayload = payload!!.getJSONObject("payload")
            val sdp = SessionDescription(
                SessionDescription.Type.fromCanonicalForm(payload.getString("type")),
                answerPayload.getString("sdp")
            )
            connection!!.peerConnection.setRemoteDescription(connection, sdp)
            // The created answer reaches onCreateSuccess, which sends it and then sets it as the
            // local description.
            connection!!.peerConnection.createAnswer(connection, mediaConstraints)


        }
    }

    private inner class AddIceCandidateCommand {
        fun execute(payload: JSONObject?) {
            if (connection == null) {
                connection = PeerConnectionObserver()
            }
            Log.e(AppConfig2.hostTag, "AddIceCandidateCommand: $payload")
            val iceCandidatePayload = payload!!.getJSONObject("payload")

            try {
                // Candidates that arrive before a remote description is set are dropped, not
                // queued. Any parse or add failure is printed and the candidate is skipped.
                if (connection!!.peerConnection.remoteDescription != null) {
                    val candidate = IceCandidate(
                        iceCandidatePayload.getString("id"),
                        iceCandidatePayload.getInt("label"),
                        iceCandidatePayload.getString("candidate")
                    )
                    connection!!.peerConnection.addIceCandidate(candidate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    private fun buildSignalMessage(type: String?, payload: JSONObject?): String {
        val signal = JSONObject()
        try {
            signal.put("type", type)
            signal.put("payload", payload)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // If a put fails, the signal is still sent without that field. The JSON text always passes
        // through encodeSpecialChars.
        return AppHelper.encodeSpecialChars(signal.toString())
    }

    private inner class PeerConnectionObserver : PeerConnection.Observer, SdpObserver {
        val peerConnection: PeerConnection

        init {
            // This throws after close(), because close() clears the factory.
            peerConnection = peerConnectionFactory?.createPeerConnection(
                iceServers,
                mediaConstraints,
                this
            )!!
            // startLocalStream must run before any command creates this observer, or the !! throws
            // here. The observer is always built from the shared local stream.
            peerConnection.addStream(localStream!!)


            rtcListener.onStatusChanged("CONNECTING")
        }

        override fun onCreateSuccess(sdp: SessionDescription) {
            val payload = JSONObject()
            try {
                payload.put("sdp", sdp.description)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The message is "<chatid> webrtc <encoded JSON>". Its type is the SDP's canonical
            // form, e.g. "offer" or "answer", and the payload is {"sdp": ...}.
            commandHandler.onCommand(
                2301,
                *arrayOf(
                    "$chatid webrtc ${
                        buildSignalMessage(
                            sdp.type.canonicalForm(),
                            payload
                        )
                    }"
                )
            )

            // The local description is set only after a short delay
            Thread {
                // The offer or answer has already been sent to the peer above; the 1000 ms wait
                // runs on a new thread so this SDP callback is not held up.
                Thread.sleep(1000)
                peerConnection.setLocalDescription(this@PeerConnectionObserver, sdp)

            }.start()
        }

        override fun onSetSuccess() {
            Log.e(AppConfig2.hostTag, "onSetSuccess: ")
        }

        override fun onCreateFailure(s: String) {
            Log.e(AppConfig2.hostTag, "onCreateFailure: ")
        }

        override fun onSetFailure(s: String) {
            Log.e(AppConfig2.hostTag, "onSetFailure: $s")
        }

        override fun onSignalingChange(signalingState: SignalingState) {
            Log.e(AppConfig2.hostTag, "onSignalingChange: ")
        }

        override fun onIceConnectionChange(iceConnectionState: IceConnectionState) {
            if (iceConnectionState == IceConnectionState.CONNECTED) {
                Log.e(AppConfig2.hostTag, "onIceConnectionChange: CONNECTED")
                // setListener must be called before ICE reaches CONNECTED or DISCONNECTED;
                // otherwise the !! throws on this callback.
                listener!!.release()
            } else if (iceConnectionState == IceConnectionState.DISCONNECTED) {
                // Clearing this stops close() from disposing the peer connection until onAddStream
                // sets it again.
                connected = false
                listener!!.reconnect()
                Log.e(AppConfig2.hostTag, "onIceConnectionChange:$iceConnectionState")
            }
        }

        override fun onIceConnectionReceivingChange(b: Boolean) {
            Log.e(AppConfig2.hostTag, "onIceConnectionReceivingChange: ")
        }

        override fun onIceGatheringChange(iceGatheringState: IceGatheringState) {
            Log.e(AppConfig2.hostTag, "onIceGatheringChange: $iceGatheringState")
        }

        override fun onIceCandidate(iceCandidate: IceCandidate) {

            Log.e(
                AppConfig2.hostTag,
                "onIceCandidate: " + iceCandidate.toString()
            )
            val message = JSONObject()

            try {
                // These keys ("label", "id", "candidate") must match the ones
                // AddIceCandidateCommand reads on the receiving side.
                message.put("label", iceCandidate.sdpMLineIndex)
                message.put("id", iceCandidate.sdpMid)
                message.put("candidate", iceCandidate.sdp)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Each gathered candidate waits 200 ms on the callback thread before it is sent.
            Thread.sleep(200)
            commandHandler.onCommand(
                2301,
                "$chatid webrtc ${buildSignalMessage("candidate", message)}"
            )
        }

        override fun onAddStream(mediaStream: MediaStream) {
            connected = true
            rtcListener.onRemoteStream(mediaStream)
        }

        override fun onRemoveStream(mediaStream: MediaStream) {
            Log.e(AppConfig2.hostTag, "onRemoveStream: ")
        }

        override fun onDataChannel(dataChannel: DataChannel) {
            Log.e(AppConfig2.hostTag, "onDataChannel: ")
        }

        override fun onRenegotiationNeeded() {
            Log.e(AppConfig2.hostTag, "onRenegotiationNeeded: ")
        }
    }

    fun describeCamera(cameraId: Int): String {
        val info: Camera.CameraInfo = CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        // For example, camera 1 facing front with orientation 270 gives "Camera 1, Facing front,
        // Orientation 270".
        return ("Camera " + cameraId + ", Facing "
                + (if (info.facing == CameraInfo.CAMERA_FACING_FRONT) "front" else "back")
                + ", Orientation " + info.orientation)
    }

    /**
     * Returns the description of the first front-facing camera, or null when there is none. The
     * result is passed to VideoCapturerAndroid.create as the camera name.
     */
    fun findFrontCamera(): String? {
        val numCameras: Int = Camera.getNumberOfCameras()
        for (i in 0 until numCameras) {
            val info: Camera.CameraInfo = CameraInfo()
            Camera.getCameraInfo(i, info)
            if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                return describeCamera(i)
            }
        }
        return null
    }
}
