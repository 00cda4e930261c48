/*
 * Runs several WebRTCRoom instances inside one Robolectric JVM. Each room is stored by name in the
 * shared rooms map and given a Link built over that map, which is passed to initVideo. The room
 * helper builds a room in a fixed order: initVideo, then addPeerItem for each peer, then start. A
 * single doCall from one room then links it to the peers that listed it. The tests read what each
 * room received from its Link's received list, as "sender: text" strings, and check peer counts
 * and sendData results as peers hang up, are closed or send bad data.
 */
package com.zj.library.webrtc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zj.library.webrtc.WebRTCRoomExampleTest.Link;

import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.SurfaceViewRenderer;

@RunWith(RobolectricTestRunner.class)
public class WebRTCRoomTest {
    /**
     * Keyed by room name; every Link is given this same map object, so rooms added later in a test
     * show up for Links made earlier.
     */
    private final Map<String, WebRTCRoom> rooms = new HashMap<>();
    /**
     * Keyed by the same names as rooms; assertions read each room's received messages from here.
     */
    private final Map<String, Link> links = new HashMap<>();

    /**
     * Both maps are filled before initVideo, so the room's Link and map entry already exist when
     * start runs; each peer is added with no view, and dataChannel is passed as the last initVideo
     * argument.
     */
    private WebRTCRoom room(String me, boolean dataChannel, String... peers) {
        WebRTCRoom room = new WebRTCRoom();
        links.put(me, new Link(me, rooms));
        rooms.put(me, room);
        room.initVideo("stun:stun.example.org", null, null, null, links.get(me), null, false, dataChannel);
        for (String peer : peers) {
            room.addPeerItem(peer, null);
        }
        room.start();
        return room;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(UTF_8);
    }

    @Test
    public void connectedRoomsExchangeDataUntilHangUp() {
        WebRTCRoom alice = room("alice", true, "bob", "carol");
        WebRTCRoom bob = room("bob", true, "alice");
        WebRTCRoom carol = room("carol", true, "alice");
        // Only alice calls, and bob and carol each list only alice, yet the sends below succeed
        // both ways, so this one call links all three pairs.
        alice.doCall();
        // Two peers, bob and carol, one for each name alice listed.
        assertEquals(2, alice.getPeerCount());
        assertTrue(alice.sendData(bytes("hi all")));
        assertTrue(bob.sendData(bytes("hi alice")));
        assertEquals(asList("alice: hi all"), links.get("bob").received);
        assertEquals(asList("alice: hi all"), links.get("carol").received); // one sendData reaches both peers
        assertEquals(asList("bob: hi alice"), links.get("alice").received);

        // alice is bob's only peer, so her hang-up leaves bob with no peer and no channel to send
        // on.
        bob.onRemoteHangUp("alice");
        assertEquals(0, bob.getPeerCount());
        assertFalse(bob.sendData(bytes("gone")));
        // Closing bob on alice's side drops her count from 2 to 1, while carol's link is left as
        // it was.
        alice.closePeerId("bob");
        assertEquals(1, alice.getPeerCount());
        assertTrue(alice.sendData(bytes("just carol")));
        assertEquals(asList("alice: hi all", "alice: just carol"), links.get("carol").received);

        alice.hangup();
        assertEquals(0, alice.getPeerCount());
        assertFalse(alice.sendData(bytes("anyone?")));
        assertFalse(carol.sendData(bytes("anyone?"))); // alice's hang-up closed carol's channel too
    }

    @Test
    public void videoRoomWithoutCameraTakesAnAudioOnlyPeerAndFreesItsViewWhenItLeaves() {
        SurfaceViewRenderer local = new SurfaceViewRenderer(RuntimeEnvironment.getApplication());
        SurfaceViewRenderer bobView = new SurfaceViewRenderer(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(local); // views sit in a layout
        WebRTCRoom alice = new WebRTCRoom();
        links.put("alice", new Link("alice", rooms));
        rooms.put("alice", alice);
        // Unlike the room helper, alice gets a local renderer and true as the seventh argument,
        // and bobView is tied to bob before start.
        alice.initVideo("stun:stun.example.org", null, null, null, links.get("alice"), local, true, true);
        alice.addPeerItem("bob", bobView);
        alice.start(); // no camera here, so no local video
        WebRTCRoom bob = room("bob", true, "alice"); // sends audio only
        alice.doCall();
        assertTrue(bob.sendData(bytes("hi")));
        assertEquals(asList("bob: hi"), links.get("alice").received);

        alice.closePeerId("bob");
        assertTrue(alice.addPeerItem("bob", bobView)); // the view was released, so it can show bob again
    }

    @Test
    public void sendDataIsFalseWithChannelDisabledOrNoData() {
        // alice's data channel is off and bob's is on, so each direction is checked on its own.
        WebRTCRoom alice = room("alice", false, "bob");
        WebRTCRoom bob = room("bob", true, "alice");
        alice.doCall();
        // Fails because alice's channel is disabled, even though bob's later send to alice
        // succeeds.
        assertFalse(alice.sendData(bytes("hello")));
        // An empty array and null are both refused, although bob's channel works, as his next send
        // shows.
        assertFalse(bob.sendData(new byte[0]));
        assertFalse(bob.sendData(null));
        assertTrue(bob.sendData(bytes("hello")));
        assertEquals(asList("bob: hello"), links.get("alice").received);
    }

    @Test
    public void addPeerItemRefusesEmptyIdAndIdDifferingOnlyInCase() {
        // This room is never started and never put in rooms, so only addPeerItem's own checks run
        // here.
        WebRTCRoom room = new WebRTCRoom();
        room.initVideo("stun:stun.example.org", null, null, null, new Link("alice", rooms), null, false, true);
        assertFalse(room.addPeerItem("", null));
        assertTrue(room.addPeerItem("Bob", null));
        // "bOB" equals "Bob" when case is ignored, so it is refused and the count stays at 1.
        assertFalse(room.addPeerItem("bOB", null));
        assertEquals(1, room.getPeerCount());
    }
}
