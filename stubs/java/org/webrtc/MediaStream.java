/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Holds its tracks; the tracks themselves carry nothing. */
public class MediaStream {
    public final List<VideoTrack> videoTracks = new ArrayList<VideoTrack>();
    private final List<AudioTrack> audioTracks = new ArrayList<AudioTrack>();

    MediaStream() {
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    public boolean removeTrack(AudioTrack track) {
        return audioTracks.remove(track);
    }

    public boolean removeTrack(VideoTrack track) {
        return videoTracks.remove(track);
    }
}
