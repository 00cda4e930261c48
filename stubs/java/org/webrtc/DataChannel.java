/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

import java.nio.ByteBuffer;

/**
 * One end of a channel. The end a connection creates is paired, once the connection is up, with
 * an end made on the other connection and handed to that one's onDataChannel. Messages go
 * straight to the other end's observer, on the sending thread.
 */
public class DataChannel {
    public static class Init {
        public boolean ordered = true;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSED
    }

    final String label;
    private State state = State.CONNECTING;
    private Observer observer;
    private DataChannel other;

    DataChannel(String label) {
        this.label = label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public State state() {
        return state;
    }

    /**
     * Reads the remaining bytes, moving the buffer's position to its limit as the engine does, and
     * delivers them to the other end; false unless open.
     */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN || other == null) {
            return false;
        }
        ByteBuffer copy = ByteBuffer.allocate(buffer.data.remaining());
        copy.put(buffer.data);
        copy.flip();
        if (other.observer != null) {
            other.observer.onMessage(new Buffer(copy, buffer.binary));
        }
        return true;
    }

    boolean isPaired() {
        return other != null;
    }

    /** Pairs this end with the other connection's end and opens both. */
    void open(DataChannel otherEnd) {
        other = otherEnd;
        otherEnd.other = this;
        otherEnd.state = State.OPEN;
        setState(State.OPEN);
    }

    /** Closes this end and the other one; each observer sees the change. */
    void close() {
        if (state == State.CLOSED) {
            return;
        }
        setState(State.CLOSED);
        if (other != null) {
            other.close();
        }
    }

    private void setState(State newState) {
        state = newState;
        if (observer != null) {
            observer.onStateChange();
        }
    }
}
