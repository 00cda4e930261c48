/*
 * Runs a multi-party WebRTC call room that keeps one peer connection per remote user in a
 * copy-on-write list, which callback threads can read while peers are added or closed. The
 * expected order is: initVideo collects ICE servers and prepares the shared EGL context and local
 * view, addPeerItem registers each remote user, and start builds the factory, the local audio
 * track and an optional camera track, then creates a connection for every peer added so far. After
 * that the caller runs doCall or doAnswer. Offers, answers and local ICE candidates leave through
 * the listener, and the remote ones come back through onOfferReceived, onAnswerReceived and the
 * four-argument onIceCandidateReceived, each matched to a peer by a case-insensitive user id.
 * closePeerId drops one peer, while close or hangup release every peer and all shared media
 * objects.
 */
package com.zj.library.webrtc;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.zj.library.utils.ZJCommonUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.HardwareVideoDecoderFactory;
import org.webrtc.HardwareVideoEncoderFactory;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * 负责视频会议中的一个房间连接.
 */
public class WebRTCRoom {
    private static final String TAG = "WebRTCRoom";
    /**
     * Built by start and disposed by close, so it is null before start and after close;
     * createPeerConnection and addStreamToLocalPeer dereference it and therefore need start to
     * have run.
     */
    private PeerConnectionFactory peerConnectionFactory = null;

    // 本地渲染控件
    private SurfaceViewRenderer localVideoView = null;
    /**
     * Set only by start when video is enabled; close uses a non-null value as the sign that this
     * sink was attached to the local track.
     */
    private VideoSink localVideoSink = null;

    /**
     * Empty constraints, passed only to createAudioSource in start.
     */
    private MediaConstraints audioConstraints = null;

    /**
     * One capturer, source and track of each kind exist per room; every peer's stream carries the
     * same local tracks rather than copies.
     */
    private VideoCapturer localVideoCapturer = null;
    private VideoSource videoSource = null;
    private VideoTrack localVideoTrack = null;
    private AudioSource audioSource = null;
    private AudioTrack localAudioTrack = null;
    /**
     * Appended to by initVideo and never cleared, not even by close; createPeerConnection builds
     * one configuration from the whole list for every peer.
     */
    private List<PeerConnection.IceServer> peerIceServers = new ArrayList<>();
    /**
     * Created by initVideo and shared by the local and all remote renderers, so initVideo must run
     * before addPeerItem with a view and before start.
     */
    private EglBase rootEglBase = null;
    private boolean videoEnabled = true;
    private boolean dataChannelEnabled = false;
    /**
     * Every callback checks this for null, so without a listener the signalling messages,
     * connection events and incoming data are dropped.
     */
    private WebRTCRoomListener listener = null;

    // 其它点的视频实现逻辑封装
    private class RemotePeerItem {
        // 对方的用户ID,也就是登录账号
        String peerId;
        // 连接
        PeerConnection peerConnection;
        // 本地媒体流
        MediaStream stream;
        // 是否连接成功
        boolean isConnected;
        // 是否存在视频
        boolean isVideo;
        // 对应的界面显示控件
        SurfaceViewRenderer videoView;
        /**
         * Assigned once in gotRemoteStream; a non-null value means this peer's video is already
         * attached to its view.
         */
        VideoSink remoteVideo;
        // 对方的视频轨
        VideoTrack videoTrack;
        /**
         * Only the channel this side creates in createPeerConnection is kept here; channels the
         * remote side opens arrive in onDataChannel and are not stored.
         */
        DataChannel dataChannel;
    }

    // 目前存在的端点
    // Callback threads read it while the app adds and closes peers.
    private List<RemotePeerItem> peers = new CopyOnWriteArrayList<>();

    /**
     * A STUN entry is always added, and a TURN entry only when the server, user and password are
     * all non-empty. Every path returns true. The EGL context is created here, so addPeerItem and
     * start depend on this call.
     */
    public boolean initVideo(String stunsvr, String turnsvr, String user, String pwd,
                             WebRTCRoomListener listener,
                             // 显示本地视频的控件，仅在不开启视频时允许传null
                             SurfaceViewRenderer localView,
                             // 是否要开启视频
                             boolean enableVideo, boolean enableDataChannel) {
        // Stun在外网直接转换ip的服务器
        PeerConnection.IceServer.Builder builder =
                PeerConnection.IceServer.builder(stunsvr);
        peerIceServers.add(builder.createIceServer());

        // Turn中转流量的服务器，如果以上stun无法穿透内外网，
        // 则走turn中转流量
        if (!ZJCommonUtils.isNullOrEmpty(turnsvr)
                && !ZJCommonUtils.isNullOrEmpty(user)
                && !ZJCommonUtils.isNullOrEmpty(pwd)) {
            // The builder is replaced for the TURN entry, so the user name and password are
            // attached only to that server and not to the STUN one.
            builder = PeerConnection.IceServer.builder(turnsvr);
            builder.setUsername(user);
            builder.setPassword(pwd);
            peerIceServers.add(builder.createIceServer());
        }
        ZJCommonUtils.Log(Log.DEBUG, "webRTCRoom",
                "stunsvr:" + stunsvr
                        + ", turnsvr:" + turnsvr
                        + ", user:" + user);
        // 是否要开启视频
        videoEnabled = enableVideo;
        // 是否要开启数据通道
        dataChannelEnabled = enableDataChannel;
        // 事件通知
        this.listener = listener;
        // 视频用的环境
        rootEglBase = EglBase.create();

        // localView is used at once, so it must be non-null whenever enableVideo is true.
        if (enableVideo) {
            this.localVideoView = localView;
            localVideoView.init(rootEglBase.getEglBaseContext(), null);
            // This places the local surface above other surface views in the same window, so it is
            // not hidden behind a remote renderer.
            localVideoView.setZOrderMediaOverlay(true);
            Log.e(TAG, "init localvideo succ");
        }
        return true;
    }

    /**
     * Linear scan with a case-insensitive match, so "Bob" and "bob" count as one peer. A null
     * userId never matches, because equalsIgnoreCase(null) returns false.
     */
    private boolean peerIsExists(String userId) {
        for (RemotePeerItem item : peers) {
            if (item.peerId.equalsIgnoreCase(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first case-insensitive match. A null or empty id skips the scan, and every miss
     * logs and returns null, so each caller must check for null.
     */
    private RemotePeerItem getRemotePeerItem(String userId) {
        if (!ZJCommonUtils.isNullOrEmpty(userId)) {
            for (RemotePeerItem item : peers) {
                if (item.peerId.equalsIgnoreCase(userId)) {
                    return item;
                }
            }
        }
        Log.e(TAG, "not found peeritem, userid:" + userId
                + ", size:" + peers.size());
        return null;
    }

    // 添加一个其它连接到视频的单位,
    // 作为应答或者发送邀请使用
    public boolean addPeerItem(String userId, SurfaceViewRenderer remoteView) {
        // Empty ids and duplicates are rejected with false, which keeps each id, ignoring case, in
        // the list at most once.
        if (ZJCommonUtils.isNullOrEmpty(userId) || peerIsExists(userId)) {
            return false;
        }
        RemotePeerItem item = new RemotePeerItem();
        item.peerId = userId;
        ZJCommonUtils.Log(Log.DEBUG, TAG,
                "add peer, userid:" + userId);
        // 默认是没有视频的
        item.isVideo = false;
        // The remote renderer is only initialised when video is on and a view is given; otherwise
        // videoView stays null and gotRemoteStream never renders this peer.
        if (videoEnabled && remoteView != null) {
            item.videoView = remoteView;
            item.videoView.init(rootEglBase.getEglBaseContext(), null);
            item.videoView.setZOrderMediaOverlay(true);
        }
        // A peer added after start has no connection until createPeerConnection runs again, and
        // that run builds new connections for every listed peer.
        peers.add(item);
        return true;
    }

    /**
     * Makes two passes over the device names: front-facing cameras first, then the rest. The first
     * capturer that is created wins. With devices [back, front], the first pass returns the front
     * one. With no devices, or when every creation fails, the result is null.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Logging.d(TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logging.d(TAG, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    // 开启对外通讯，并开始音频，视频等数据初始
    public boolean start() {
        // Relies on initVideo having created rootEglBase, and on every peer having been added
        // already, because the connections are built at the end of this method.
        PeerConnectionFactory.Options options =
                new PeerConnectionFactory.Options();
        PeerConnectionFactory.Builder builder =
                PeerConnectionFactory.builder();

        // 编解码工厂只被创建，未设置到builder
        new HardwareVideoEncoderFactory(
                rootEglBase.getEglBaseContext(),
                true, true);
        new HardwareVideoDecoderFactory(
                rootEglBase.getEglBaseContext());

        builder.setOptions(options);
        // 创建PeerConnection (p2p连接，其实就是端点)
        peerConnectionFactory = builder.createPeerConnectionFactory();
        // 音频设置
        audioConstraints = new MediaConstraints();
        // 创建音频源
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        // 音频轨
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);

        // Without a camera there is no video source, no video track and no capture, but the local
        // view is still shown and the sink is still created.
        if (videoEnabled) {
            // Kept so close() can stop the camera.
            localVideoCapturer =
                    createCameraCapturer(new Camera1Enumerator(false));
            if (localVideoCapturer != null) {
                videoSource =
                        peerConnectionFactory.createVideoSource(
                                localVideoCapturer);
            } else {
                Log.e(TAG, "VideoCapturer is null");
            }

            // Without a camera there is no source and so no local video track.
            if (videoSource != null) {
                localVideoTrack =
                        peerConnectionFactory.createVideoTrack("100", videoSource);
            }
            if (localVideoCapturer != null) {
                // 开始采集并指定采集时的设置
                localVideoCapturer.startCapture(480, 360, 10);
            }
            // localVideoView is dereferenced here, which is why initVideo needs a non-null view
            // when video is enabled.
            localVideoView.setVisibility(View.VISIBLE);
            // Each captured frame is handed to the local renderer; close later removes this same
            // sink instance from the track.
            localVideoSink = new VideoSink() {
                @Override
                public void onFrame(VideoFrame videoFrame) {
                    localVideoView.onFrame(videoFrame);
                }
            };
            if (localVideoTrack != null) {
                localVideoTrack.addSink(localVideoSink);
            }
            Log.e(TAG, "init LocalVideo succ");
        } else {
            Log.e(TAG, "not Enabled VideoActivity");
        }

        // Every path returns true; a camera failure is only logged.
        onTryToStart();
        return true;
    }

    /**
     * Runs on a WebRTC callback thread when a remote stream arrives. Only the first video track of
     * the stream is used.
     */
    private void gotRemoteStream(String peerId, MediaStream stream) {
        if (videoEnabled) {
            final RemotePeerItem item = getRemotePeerItem(peerId);
            // A non-null remoteVideo marks a peer that is already rendering, so later streams from
            // the same peer are not attached. Without a view, or from a peer that sends no video
            // track (audio only), remote video is never shown.
            if (item != null
                    && item.remoteVideo == null
                    && item.videoView != null
                    && !stream.videoTracks.isEmpty()) {
                // 获取对方的视频轨和本地创建的EglRender控件连起来，方便展示
                item.videoTrack = stream.videoTracks.get(0);
                try {
                    item.remoteVideo = new VideoSink() {
                        @Override
                        public void onFrame(VideoFrame videoFrame) {
                            item.videoView.onFrame(videoFrame);
                        }
                    };
                    // The track is enabled before the sink is added, so frames start reaching the
                    // peer's view as soon as they arrive.
                    item.videoTrack.setEnabled(true);
                    item.videoTrack.addSink(item.remoteVideo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one local candidate out through the listener as sdpMid, sdpMLineIndex and the SDP
     * line. The receiving side feeds these into the four-argument overload in the same order.
     */
    public void onIceCandidateReceived(String peerId, IceCandidate candidate) {
        if (listener != null) {
            listener.onIceCandidate(peerId, candidate.sdpMid,
                    candidate.sdpMLineIndex,
                    candidate.sdp);
        }
    }

    /**
     * The stream is labelled with the peer id. It always gets the shared audio track and gets the
     * video track only if one exists, and it is then attached to that peer's connection.
     */
    private void addStreamToLocalPeer(String userId) {
        RemotePeerItem item = getRemotePeerItem(userId);
        if (item != null && item.peerConnection != null) {
            item.stream = peerConnectionFactory.createLocalMediaStream(userId);
            item.stream.addTrack(localAudioTrack);
            if (localVideoTrack != null) {
                item.stream.addTrack(localVideoTrack);
            }
            item.peerConnection.addStream(item.stream);
        }
    }

    /**
     * Reports only whether data channels were enabled in initVideo, not whether any channel is
     * open, so sendData can still return false.
     */
    public boolean canSendData() {
        if (dataChannelEnabled) {
            return true;
        }
        return false;
    }

    public boolean sendData(byte[] data) {
        if (dataChannelEnabled) {
            if (data != null && data.length > 0) {
                int count = 0;
                // Every connected peer whose own channel is open gets its own buffer of the whole
                // message, since send reads the buffer's bytes. The binary flag is false, so the
                // payload goes out as a text message even though it is raw bytes. The result is
                // true if at least one peer got it, and false when channels are disabled, the data
                // is empty, or no channel is open.
                for (RemotePeerItem item : peers) {
                    if (item != null
                            && item.isConnected
                            && item.dataChannel != null
                            && item.dataChannel.state().name()
                            .equalsIgnoreCase("OPEN")) {
                        item.dataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(data), false));
                        count++;
                    }
                }
                if (count > 0) {
                    return true;
                }
            } else {
                Log.e(TAG, "data is null");
            }
        } else {
            ZJCommonUtils.Log(Log.DEBUG, TAG,
                    "data channel disabled");
        }
        return false;
    }

    /**
     * One RTCConfiguration built from all collected ICE servers is shared by every peer. Each run
     * replaces the connection field of every listed peer, so peers added after start only get a
     * connection when this runs again.
     */
    private void createPeerConnection() {
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(
                peerIceServers);
        Log.e(TAG, "Peers size:" + peers.size());
        for (RemotePeerItem item : peers) {
            item.peerConnection = peerConnectionFactory.createPeerConnection(
                    rtcConfig,
                    new MediaConstraints(),
                    new CustomPeerConnectionObserver(item.peerId) {
                        @Override
                        public void onIceCandidate(IceCandidate iceCandidate) {
                            // Callbacks pass getUserId() to the per-peer lookups and the listener,
                            // so events from different connections stay apart.
                            super.onIceCandidate(iceCandidate);
                            // 把本地的候选者通过回调发送出去
                            onIceCandidateReceived(getUserId(), iceCandidate);
                        }

                        @Override
                        public void onAddStream(MediaStream mediaStream) {
                            super.onAddStream(mediaStream);
                            gotRemoteStream(getUserId(), mediaStream);
                        }

                        @Override
                        public void onIceConnectionChange(
                                PeerConnection.IceConnectionState iceConnectionState) {
                            super.onIceConnectionChange(iceConnectionState);
                            // Only CONNECTED and FAILED are reported; other states, such as
                            // DISCONNECTED or CLOSED, reach the superclass only.
                            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                                // 连接成功
                                if (listener != null) {
                                    RemotePeerItem item =
                                            getRemotePeerItem(getUserId());
                                    if (item != null) {
                                        item.isConnected = true;
                                    }
                                    listener.onPeerConnected(getUserId(), true);
                                }
                            } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                                // 连接失败
                                if (listener != null) {
                                    listener.onPeerConnected(getUserId(), false);
                                }
                            }
                        }

                        @Override
                        public void onDataChannel(DataChannel p_dataChannel) {
                            // Messages on a channel the remote side opened go to the listener
                            // along with the buffer's binary flag. State and buffered-amount
                            // changes are ignored.
                            p_dataChannel.registerObserver(new CustomDataChannelObserver(getUserId()) {
                                @Override
                                public void onBufferedAmountChange(long l) {

                                }

                                @Override
                                public void onStateChange() {

                                }

                                @Override
                                public void onMessage(DataChannel.Buffer buffer) {
                                    if (listener != null) {
                                        listener.onRecvDataChannel(getUserId(),
                                                buffer.data,
                                                buffer.binary);
                                    }
                                }
                            });
                        }
                    });
            // When creation fails the peer stays in the list with a null connection, so doCall,
            // doAnswer and the incoming signalling handlers skip it.
            if (item.peerConnection != null) {
                // 未开启数据通道时,这里就不去创建数据通道了
                if (dataChannelEnabled) {
                    // Ordered delivery is requested. The label is the peer id plus "_data", so
                    // peer "alice" gets "alice_data".
                    DataChannel.Init init = new DataChannel.Init();
                    init.ordered = true;
                    item.dataChannel = item.peerConnection.createDataChannel(
                            item.peerId + "_data", init);
                }
                ZJCommonUtils.Log(Log.DEBUG, TAG,
                        "Create localPeer:" + item.peerId);
                addStreamToLocalPeer(item.peerId);
            } else {
                ZJCommonUtils.Log(Log.DEBUG, TAG,
                        "create peerConnect failed, userId:" + item.peerId);
            }
        }
    }

    /**
     * Public entry to createPeerConnection, which rebuilds connections for all listed peers, not
     * only new ones.
     */
    public void onTryToStart() {
        createPeerConnection();
    }

    /**
     * Sends an offer to every peer that has a connection. The remote answer must later be passed
     * to onAnswerReceived for the same user id.
     */
    public void doCall() {
        for (RemotePeerItem item : peers) {
            if (item.peerConnection != null) {
                // 创建本地供应提议
                item.peerConnection.createOffer(new CustomSdpObserver(item.peerId) {
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {
                        super.onCreateSuccess(sessionDescription);
                        // 设置本地的提议
                        item.peerConnection.setLocalDescription(
                                new CustomSdpObserver(getUserId()),
                                sessionDescription);
                        if (listener != null) {
                            // 给远程的端点发送本地的配置
                            listener.onSendMsg(getUserId(),
                                    sessionDescription.type.canonicalForm(),
                                    sessionDescription.description);
                        }
                    }
                }, new MediaConstraints());
            }
        }
    }

    /**
     * When video is enabled, localVideoView must already have a parent, because getParent's result
     * is dereferenced without a check.
     */
    private void updateVideoViews(final boolean remoteVisible) {
        if (videoEnabled) {
            final ViewParent parent = localVideoView.getParent();
            parent.isLayoutRequested();
        }
    }

    // 被叫方发的应答
    public void doAnswer() {
        // 本端(被叫端)，创建应答
        for (RemotePeerItem item : peers) {
            if (item != null && item.peerConnection != null) {
                item.peerConnection.createAnswer(
                        new CustomSdpObserver(item.peerId) {
                            @Override
                            public void onCreateSuccess(SessionDescription sessionDescription) {
                                super.onCreateSuccess(sessionDescription);
                                // 创建好后，立即设置自己的本地信息
                                item.peerConnection.setLocalDescription(
                                        new CustomSdpObserver(getUserId()),
                                        sessionDescription);
                                if (listener != null) {
                                    // 发送本地描述到远程
                                    listener.onSendMsg(getUserId(),
                                            sessionDescription.type.canonicalForm(),
                                            sessionDescription.description);
                                }
                            }
                        }, new MediaConstraints());
            }
        }
    }

    /**
     * Applies the remote offer to the matching peer. Unknown ids or peers without a connection are
     * only logged by the lookup, and no answer is produced here.
     */
    public void onOfferReceived(
            String userId, String description) {
        // 接收到对方的提议，代表对方就绪
        RemotePeerItem item = getRemotePeerItem(userId);
        if (item != null && item.peerConnection != null) {
            item.peerConnection.setRemoteDescription(
                    new CustomSdpObserver(userId),
                    new SessionDescription(
                            SessionDescription.Type.OFFER,
                            description));
            updateVideoViews(true);
        }
    }

    /**
     * An unknown id does nothing. This peer's connection is closed before it is disposed, and its
     * field is cleared.
     */
    public void closePeerId(String userId) {
        RemotePeerItem item = getRemotePeerItem(userId);
        if (item != null) {
            // The peer is removed first, so later messages for this id are ignored. Its remote sink
            // is removed and its view released, as close() does.
            peers.remove(item);
            if (item.videoTrack != null) {
                item.videoTrack.removeSink(item.remoteVideo);
            }
            if (item.videoView != null) {
                item.videoView.release();
            }
            if (item.peerConnection != null) {
                item.peerConnection.close();
                item.peerConnection.dispose();
                item.peerConnection = null;
            }
            item.videoView = null;
            item.remoteVideo = null;
        }
    }

    public int getPeerCount() {
        return peers.size();
    }

    /**
     * Local tracks are detached from each peer's stream, remote sinks are removed and views
     * released before each connection closes and is disposed. After that the camera is stopped,
     * and the shared sources, the factory and the video environment are freed.
     */
    public void close() {
        // Peers are released first, then the shared media objects.
        Log.e(TAG, "CLOSE");
        for (RemotePeerItem item : peers) {
            if (item.peerConnection != null) {
                // item.stream is set by addStreamToLocalPeer right after each successful
                // connection is created, which is why it is used here whenever a connection
                // exists.
                item.stream.removeTrack(localAudioTrack);
                if (localVideoTrack != null) {
                    item.stream.removeTrack(localVideoTrack);
                }
                // 未收到对方视频或未开启视频时没有远程视频轨和控件
                if (item.videoTrack != null) {
                    item.videoTrack.removeSink(item.remoteVideo);
                }
                if (item.videoView != null) {
                    item.videoView.release();
                }

                item.peerConnection.close();
                item.peerConnection.dispose();
                item.peerConnection = null;

            }
            item.videoView = null;
            item.remoteVideo = null;
        }
        // The loop ran over a snapshot of the copy-on-write list, so the list is emptied here in
        // one step.
        peers.clear();
        // 谁创建谁就释放
        if (localVideoSink != null && localVideoTrack != null) {
            // A non-null sink means start() ran with video enabled; the track is null when no
            // camera gave a source.
            localVideoTrack.removeSink(localVideoSink);
        }
        localVideoSink = null;
        if (localVideoView != null) {
            localVideoView.release();
        }
        audioConstraints = null;
        if (localVideoCapturer != null) {
            try {
                // stopCapture may throw InterruptedException, which is caught so that disposing
                // the capturer and the rest of the cleanup still run.
                localVideoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            localVideoCapturer.dispose();
            localVideoCapturer = null;
        }
        if (videoSource != null)
            videoSource.dispose();
        videoSource = null;
        localVideoTrack = null;
        if (audioSource != null)
            audioSource.dispose();
        audioSource = null;
        localAudioTrack = null;
        localVideoView = null;
        // The factory is disposed only after the connections and sources it created, and the EGL
        // base after the renderers that used it.
        if (peerConnectionFactory != null)
            peerConnectionFactory.dispose();
        peerConnectionFactory = null;
        if (rootEglBase != null)
            rootEglBase.release();
        // After this, a new session needs initVideo and start again, and the ICE server list still
        // holds the earlier entries.
        rootEglBase = null;
    }

    // 挂断
    public void hangup() {
        // Same as close, so every peer and all local media are released, not only one call.
        close();
    }

    /**
     * Handles a remote candidate: id is the sdpMid and label is the sdpMLineIndex, in the order
     * the listener's onIceCandidate sends them. Unknown peers are ignored.
     */
    public void onIceCandidateReceived(
            String userId, String id, int label, String candidate) {
        RemotePeerItem item = getRemotePeerItem(userId);
        if (item != null && item.peerConnection != null) {
            item.peerConnection.addIceCandidate(
                    new IceCandidate(id, label, candidate));
        }
    }

    /**
     * The type is lower-cased before fromCanonicalForm, so "ANSWER" or "Answer" becomes "answer"
     * and maps to Type.ANSWER. A null type throws.
     */
    public void onAnswerReceived(String userId,
                                 String type,
                                 String description) {
        RemotePeerItem item = getRemotePeerItem(userId);
        if (item != null && item.peerConnection != null) {
            ZJCommonUtils.Log(Log.DEBUG, TAG,
                    "onAnswerReceived, userId:" + userId
                            + ",type:" + type + ", sdp:" + description);
            item.peerConnection.setRemoteDescription(
                    new CustomSdpObserver("localSetRemote"),
                    new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(type.toLowerCase()),
                            description));
            updateVideoViews(true);
        } else {
            ZJCommonUtils.Log(Log.DEBUG, TAG,
                    "onAnserReceived failed, userId:" + userId);
        }
    }

    /**
     * Releases only that peer; the other connections and the local media keep running.
     */
    public void onRemoteHangUp(String userId) {
        closePeerId(userId);
    }

    /**
     * onSendMsg carries a description type in canonical form plus its SDP, onIceCandidate carries
     * a local candidate, and onPeerConnected and onRecvDataChannel report connection results and
     * incoming data, all keyed by peer id.
     */
    public interface WebRTCRoomListener {
        void onSendMsg(String peerId,
                       String type,
                       String description);

        /**
         * id is the candidate's sdpMid, label is its sdpMLineIndex and candidate is the SDP line;
         * the remote side passes them back in this order to the four-argument
         * onIceCandidateReceived.
         */
        void onIceCandidate(String peerId,
                            String id,
                            int label,
                            String candidate);

        // 连接成功或者失败都会有回调
        void onPeerConnected(String peerName, boolean bConnected);

        // 接收到对方发过来的数据
        void onRecvDataChannel(String peerName, ByteBuffer data, boolean binary);
    }

}
