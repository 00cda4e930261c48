/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A connection of this process, registered under an id ("pc-1", ...). Its offer and answer texts
 * and its one ICE candidate carry that id; setRemoteDescription pairs it with the connection the
 * text names. When both ends have a local and a remote description and a candidate of the other,
 * both turn CONNECTED: each gets the other's streams (onAddStream), the data channels either side
 * created are opened (onDataChannel on the other side), then onIceConnectionChange(CONNECTED).
 * close() reports CLOSED here, DISCONNECTED on a connected other end, and closes the channels.
 * Every callback runs at once on the calling thread; drive connections from one thread.
 */
public class PeerConnection {
    private static final Map<String, PeerConnection> REGISTRY = new HashMap<String, PeerConnection>();
    private static int lastId = 0;

    /** FAILED is never reported here. */
    public enum IceConnectionState {
        NEW, CONNECTED, FAILED, DISCONNECTED, CLOSED
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onIceConnectionChange(IceConnectionState newState);

        void onDataChannel(DataChannel dataChannel);
    }

    public static class IceServer {
        private final String uri;
        private final String username;
        private final String password;

        private IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            private Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }

    /** No server is contacted: connections of one process reach each other directly. */
    public static class RTCConfiguration {
        private final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final String id;
    private final Observer observer;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private PeerConnection other;
    private final List<String> remoteCandidateIds = new ArrayList<String>();
    private final List<MediaStream> streams = new ArrayList<MediaStream>();
    private final List<DataChannel> channels = new ArrayList<DataChannel>();

    PeerConnection(Observer observer) {
        this.observer = observer;
        synchronized (REGISTRY) {
            id = "pc-" + (++lastId);
            REGISTRY.put(id, this);
        }
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        if (iceState == IceConnectionState.CLOSED) {
            return null;
        }
        DataChannel channel = new DataChannel(label);
        channels.add(channel);
        if (iceState == IceConnectionState.CONNECTED) {
            openChannel(channel);
        }
        return channel;
    }

    public boolean addStream(MediaStream stream) {
        return streams.add(stream);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (iceState == IceConnectionState.CLOSED) {
            sdpObserver.onCreateFailure("connection closed");
            return;
        }
        sdpObserver.onCreateSuccess(describe(SessionDescription.Type.OFFER));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (iceState == IceConnectionState.CLOSED || remoteDescription == null
                || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("no remote offer to answer");
            return;
        }
        sdpObserver.onCreateSuccess(describe(SessionDescription.Type.ANSWER));
    }

    /** Sets the description and gathers this connection's one candidate (onIceCandidate). */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (iceState == IceConnectionState.CLOSED) {
            sdpObserver.onSetFailure("connection closed");
            return;
        }
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        observer.onIceCandidate(new IceCandidate("0", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host ufrag " + id));
        tryConnect();
    }

    /** Pairs this connection with the one whose id the description names. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        PeerConnection named;
        synchronized (REGISTRY) {
            named = REGISTRY.get(lastWord(sdp.description));
        }
        if (iceState == IceConnectionState.CLOSED || named == null || named == this) {
            sdpObserver.onSetFailure("no open connection named by: " + sdp.description);
            return;
        }
        remoteDescription = sdp;
        other = named;
        sdpObserver.onSetSuccess();
        tryConnect();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (iceState == IceConnectionState.CLOSED) {
            return false;
        }
        remoteCandidateIds.add(lastWord(candidate.sdp));
        tryConnect();
        return true;
    }

    public void close() {
        if (iceState == IceConnectionState.CLOSED) {
            return;
        }
        boolean otherConnected = other != null && other.other == this
                && other.iceState == IceConnectionState.CONNECTED;
        iceState = IceConnectionState.CLOSED;
        synchronized (REGISTRY) {
            REGISTRY.remove(id);
        }
        for (DataChannel channel : new ArrayList<DataChannel>(channels)) {
            channel.close();
        }
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
        if (otherConnected) {
            other.iceState = IceConnectionState.DISCONNECTED;
            other.observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
        }
    }

    /** Closes the connection; there is nothing native to free here. */
    public void dispose() {
        close();
    }

    private SessionDescription describe(SessionDescription.Type type) {
        return new SessionDescription(type, "stand-in " + type.canonicalForm() + " of " + id);
    }

    private static String lastWord(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.trim();
        return trimmed.substring(trimmed.lastIndexOf(' ') + 1);
    }

    private boolean ready() {
        return iceState == IceConnectionState.NEW && localDescription != null
                && remoteDescription != null && other != null
                && remoteCandidateIds.contains(other.id);
    }

    private void tryConnect() {
        final PeerConnection peer = other;
        if (!ready() || !peer.ready() || peer.other != this) {
            return;
        }
        iceState = IceConnectionState.CONNECTED;
        peer.iceState = IceConnectionState.CONNECTED;
        for (MediaStream stream : new ArrayList<MediaStream>(peer.streams)) {
            observer.onAddStream(stream);
        }
        for (MediaStream stream : new ArrayList<MediaStream>(streams)) {
            peer.observer.onAddStream(stream);
        }
        openChannels();
        peer.openChannels();
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        peer.observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    private void openChannels() {
        for (DataChannel channel : new ArrayList<DataChannel>(channels)) {
            if (!channel.isPaired()) {
                openChannel(channel);
            }
        }
    }

    /** Makes the other connection's end of a channel created here and hands it over. */
    private void openChannel(DataChannel channel) {
        DataChannel otherEnd = new DataChannel(channel.label);
        other.channels.add(otherEnd);
        channel.open(otherEnd);
        other.observer.onDataChannel(otherEnd);
    }
}
