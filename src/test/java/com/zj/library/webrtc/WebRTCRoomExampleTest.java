package com.zj.library.webrtc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Two rooms of one process; their listeners do the signalling. */
@RunWith(RobolectricTestRunner.class)
public class WebRTCRoomExampleTest {

    /** One room's listener: hands offers, answers and candidates to the named peer's room. */
    static class Link implements WebRTCRoom.WebRTCRoomListener {
        final String me;
        final Map<String, WebRTCRoom> rooms;
        final List<String> received = new ArrayList<>();

        Link(String me, Map<String, WebRTCRoom> rooms) {
            this.me = me;
            this.rooms = rooms;
        }

        @Override
        public void onSendMsg(String peer, String type, String sdp) {
            WebRTCRoom other = rooms.get(peer);
            if ("offer".equals(type)) {
                other.onOfferReceived(me, sdp);
                other.doAnswer();
            } else {
                other.onAnswerReceived(me, type, sdp);
            }
        }

        @Override
        public void onIceCandidate(String peer, String mid, int index, String candidate) {
            rooms.get(peer).onIceCandidateReceived(me, mid, index, candidate);
        }

        @Override
        public void onPeerConnected(String peer, boolean connected) {
            System.out.println(me + (connected ? " connected to " : " failed with ") + peer);
        }

        @Override
        public void onRecvDataChannel(String peer, ByteBuffer data, boolean binary) {
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            String text = new String(bytes, UTF_8);
            received.add(peer + ": " + text);
            System.out.println(me + " got from " + peer + ": " + text);
        }
    }

    @Test
    public void aliceSendsAndBobPrints() {
        Map<String, WebRTCRoom> rooms = new HashMap<>();
        WebRTCRoom alice = new WebRTCRoom();
        WebRTCRoom bob = new WebRTCRoom();
        rooms.put("alice", alice);
        rooms.put("bob", bob);
        Link bobLink = new Link("bob", rooms);
        // no video (no camera here), data channel on
        alice.initVideo("stun:stun.example.org", null, null, null, new Link("alice", rooms), null, false, true);
        bob.initVideo("stun:stun.example.org", null, null, null, bobLink, null, false, true);
        alice.addPeerItem("bob", null); // peers before start()
        bob.addPeerItem("alice", null);
        alice.start();
        bob.start();
        alice.doCall(); // offer to bob; his answer and both sides' candidates go through the links

        assertTrue(alice.sendData("hello bob".getBytes(UTF_8)));
        alice.hangup();
        bob.hangup();
        assertEquals(Collections.singletonList("alice: hello bob"), bobLink.received);
    }
}
