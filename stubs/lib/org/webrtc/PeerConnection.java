// Stand-in for WebRTC's PeerConnection (org.webrtc, libjingle API), without a media engine: offers
// and answers are SDP texts listing the local streams' tracks, descriptions are kept and reported,
// setting the local description gathers one host candidate per media line on the loopback address
// (nothing is sent or listened on), setting a remote description reports the stream it carries,
// and once both descriptions are set and a remote candidate arrives the connection reports
// CONNECTED. Observer and SdpObserver calls come on the connection's own signalling thread.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class PeerConnection {
    public enum IceConnectionState {NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED}

    public enum IceGatheringState {NEW, GATHERING, COMPLETE}

    public enum SignalingState {STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED}

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    private static final AtomicLong SESSION_IDS = new AtomicLong(System.currentTimeMillis());

    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "webrtc-signaling");
        thread.setDaemon(true);
        return thread;
    });
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final long sessionId = SESSION_IDS.incrementAndGet();
    private SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private int remoteCandidates;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private volatile boolean disposed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    private void onSignalingThread(Runnable task) {
        if (!disposed) {
            signalingThread.execute(() -> {
                if (!disposed) task.run();
            });
        }
    }

    public boolean addStream(MediaStream stream) {
        localStreams.add(stream);
        onSignalingThread(observer::onRenegotiationNeeded);
        return true;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        onSignalingThread(() -> {
            List<String> kinds = localKinds();
            if (wanted(constraints, "OfferToReceiveAudio") && !kinds.contains("audio")) kinds.add(0, "audio");
            if (wanted(constraints, "OfferToReceiveVideo") && !kinds.contains("video")) kinds.add("video");
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(kinds)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        onSignalingThread(() -> {
            SessionDescription offer = remoteDescription;
            if (offer == null || offer.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, writeSdp(mediaLines(offer.description))));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        onSignalingThread(() -> {
            localDescription = sdp;
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            List<String> kinds = mediaLines(sdp.description);
            for (int index = 0; index < kinds.size(); index++) {
                String candidate = "candidate:" + (index + 1) + " 1 udp 2122260223 127.0.0.1 " + (50000 + index)
                        + " typ host generation 0";
                observer.onIceCandidate(new IceCandidate(kinds.get(index), index, candidate));
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            connectWhenReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        onSignalingThread(() -> {
            remoteDescription = sdp;
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            List<String> sent = sendingKinds(sdp.description);
            if (!sent.isEmpty()) {
                MediaStream remote = new MediaStream(streamLabel(sdp.description));
                if (sent.contains("audio")) remote.addTrack(new AudioTrack(remote.label() + "a0"));
                if (sent.contains("video")) remote.addTrack(new VideoTrack(remote.label() + "v0"));
                observer.onAddStream(remote);
            }
            connectWhenReady();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) return false;
        onSignalingThread(() -> {
            remoteCandidates++;
            connectWhenReady();
        });
        return true;
    }

    public void dispose() {
        disposed = true;
        signalingThread.shutdown();
    }

    private void connectWhenReady() {
        if (localDescription == null || remoteDescription == null || remoteCandidates == 0
                || iceState == IceConnectionState.CONNECTED) {
            return;
        }
        iceState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(iceState);
        iceState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(iceState);
        observer.onIceConnectionReceivingChange(true);
    }

    private static boolean wanted(MediaConstraints constraints, String key) {
        if (constraints == null) return false;
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (pair.getKey().equals(key)) return Boolean.parseBoolean(pair.getValue());
        }
        return false;
    }

    /** The kinds of the local streams' tracks, audio first. */
    private List<String> localKinds() {
        List<String> kinds = new ArrayList<>();
        for (MediaStream stream : localStreams) {
            if (!stream.audioTracks.isEmpty() && !kinds.contains("audio")) kinds.add(0, "audio");
            if (!stream.videoTracks.isEmpty() && !kinds.contains("video")) kinds.add("video");
        }
        return kinds;
    }

    private String localLabel() {
        return localStreams.isEmpty() ? "-" : localStreams.get(0).label();
    }

    private String writeSdp(List<String> kinds) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\n");
        sdp.append("t=0 0\r\n");
        sdp.append("a=msid-semantic: WMS ").append(localLabel()).append("\r\n");
        for (String kind : kinds) {
            boolean sending = localKinds().contains(kind);
            sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(kind.equals("audio") ? "111" : "100").append("\r\n");
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            sdp.append("a=mid:").append(kind).append("\r\n");
            sdp.append(sending ? "a=sendrecv\r\n" : "a=recvonly\r\n");
            sdp.append(kind.equals("audio") ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:100 VP8/90000\r\n");
        }
        return sdp.toString();
    }

    /** The media kinds of an SDP text's media lines, in order. */
    private static List<String> mediaLines(String sdp) {
        List<String> kinds = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kinds.add(line.substring(2).split(" ")[0]);
            }
        }
        return kinds;
    }

    /** The media kinds whose lines in an SDP text send (not recvonly or inactive). */
    private static List<String> sendingKinds(String sdp) {
        List<String> kinds = new ArrayList<>();
        String kind = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2).split(" ")[0];
                kinds.add(kind);
            } else if (kind != null && (line.equals("a=recvonly") || line.equals("a=inactive"))) {
                kinds.remove(kinds.size() - 1);
                kind = null;
            }
        }
        return kinds;
    }

    private static String streamLabel(String sdp) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=msid-semantic: WMS ")) {
                return line.substring("a=msid-semantic: WMS ".length()).trim();
            }
        }
        return "-";
    }
}
