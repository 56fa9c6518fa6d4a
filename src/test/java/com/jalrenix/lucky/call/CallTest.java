/*
 * Tests voice calls end to end against a signed-in app. An Other wraps a second RtcEngine that
 * plays the peer device and records the callbacks it gets, while the database status and the call
 * label show the app's side. signedIn stores the app id under /config/appid before launch, because
 * the engine is created from that value. Status 1 is seen after sign-in and after a call ends, and
 * 2 while waiting.
 */
package com.jalrenix.lucky.call;

import static org.junit.Assert.*;

import android.graphics.Color;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /** The other side of a call: an engine on another device, and what it was told. */
    static class Other extends IRtcEngineEventHandler {
        final ArrayList<String> heard = new ArrayList<>();
        /**
         * Created with "app-1", the same app id signedIn stores, so both engines use one app id.
         */
        final RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "app-1", this);

        @Override
        public void onUserJoined(int uid, int elapsed) {
            heard.add("joined");
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            heard.add("offline");
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            heard.add(muted ? "muted" : "unmuted");
        }
    }

    static main signedIn(AppHost host) throws Exception {
        // Written before launch so the config read that follows the first layout finds it and
        // creates the engine.
        AppHost.put("/config/appid", "app-1");
        return host.launch().signIn(ProfileTest.EMAIL).main();
    }

    /** Waits for a call, and another device calls: returns that caller. */
    static Other calledWhileWaiting(main m) {
        m._waitbutton.getObject().performClick();
        Other caller = new Other();
        // The channel name is the signed-in user's uid, which is the channel the waiting app
        // joined.
        caller.engine.joinChannel(null, ProfileTest.uid(), "", 0);
        AppHost.idle(1000);
        return caller;
    }

    static Object myStatus() {
        // Reads the whole user record and picks its status; the database returns whole numbers as
        // Long, hence the 1L and 2L comparisons.
        return ((Map<?, ?>) AppHost.get("/users/" + ProfileTest.uid())).get("status");
    }

    static String callStatus(main m) {
        return m._callstatuslabel.getText();
    }

    @Test
    public void callingAListedUserJoinsTheirChannel() throws Exception {
        main m = signedIn(new AppHost());
        Other eve = new Other();
        eve.engine.joinChannel(null, "eve", "", 0);
        AppHost.put("/users/eve", AppHost.user("Eve", 1, 0, 2));
        AppHost.idle(1000);
        // Eve is the only listed user, so row 0 is hers; clicking it shows call page 4 and joins
        // her channel "eve".
        m._userlist.getObject().performItemClick(null, 0, 0);
        assertEquals("Call Eve", callStatus(m));
        assertEquals(4, m._startwizard.pager.getCurrentPage());
        assertEquals(Arrays.asList("joined"), eve.heard);
        AppHost.idle(100);
        // "Connected" appears only after the looper runs the join callback, so it is checked after
        // idle(100).
        assertEquals("Connected", callStatus(m));
        assertEquals(1L, myStatus());
        AppHost.idle(3725 * 1000);
        // 3725 s is 01:02:05 on the clock, but the label shows 01:02:04 because it takes the time
        // from the last stats report.
        assertEquals("the call's time, from the last stats", "01:02:04", callStatus(m));
    }

    @Test
    public void waitingJoinsOwnChannelUntilSomeoneCallsOrItIsCancelled() throws Exception {
        main m = signedIn(new AppHost());
        m._waitbutton.getObject().performClick();
        AppHost.idle(1000);
        assertEquals(2L, myStatus());
        assertEquals("Waiting call in....", m._waitinglabel.getText());
        assertEquals("Cancel", m._waitbutton.getText());
        Other caller = new Other();
        caller.engine.joinChannel(null, ProfileTest.uid(), "", 0);
        AppHost.idle(100);
        assertEquals("Connected", callStatus(m));
        assertEquals(4, m._startwizard.pager.getCurrentPage());

        // The button now reads Cancel; clicking it again leaves the channel, so the caller hears
        // "offline" and the status drops back to 1.
        m._waitbutton.getObject().performClick();
        AppHost.idle(1000);
        assertEquals(1L, myStatus());
        assertEquals("Wait", m._waitbutton.getText());
        assertEquals(Arrays.asList("joined", "offline"), caller.heard);
    }

    @Test
    public void inCallButtonsReachTheEngineAndHangUp() throws Exception {
        main m = signedIn(new AppHost());
        Other caller = calledWhileWaiting(m);

        m._mutebutton.getObject().performClick();
        m._speakerbutton.getObject().performClick();
        assertEquals(Color.RED, m._mutebutton.getObject().getCurrentTextColor());
        assertEquals(Color.RED, m._speakerbutton.getObject().getCurrentTextColor());
        // Whether the speaker is on is read from main's static engine, not from the button's
        // colour.
        assertTrue(((RtcEngine) main._rtcengine.getObject()).isSpeakerphoneEnabled());
        m._mutebutton.getObject().performClick();
        assertEquals(Color.BLACK, m._mutebutton.getObject().getCurrentTextColor());
        // Toggling mute twice reaches the caller as "muted" then "unmuted"; the speaker toggle
        // sends the caller nothing.
        assertEquals(Arrays.asList("joined", "muted", "unmuted"), caller.heard);

        // The peer muting its own audio shows up in the app's call label as "Muted".
        caller.engine.muteLocalAudioStream(true);
        AppHost.idle(100);
        assertEquals("Muted", callStatus(m));

        m._hangupbutton.getObject().performClick();
        AppHost.idle(1000);
        assertEquals(1L, myStatus());
        assertEquals("", callStatus(m));
        // Index 3 follows joined, muted and unmuted, so "offline" is the next thing the caller
        // hears after the hang-up.
        assertEquals("offline", caller.heard.get(3));
    }

    @Test
    public void theOtherSideLeavingHangsUp() throws Exception {
        main m = signedIn(new AppHost());
        Other caller = calledWhileWaiting(m);
        caller.engine.leaveChannel();
        AppHost.idle(1000);
        assertEquals(1L, myStatus());
        assertEquals("", callStatus(m));
        assertEquals("Wait", m._waitbutton.getText());
        // A fresh join returning 0 shows the app's engine left its channel when the peer did.
        assertEquals("my engine left too: a new join succeeds", 0, ((RtcEngine) main._rtcengine.getObject()).joinChannel(null, "x", "", 0));
    }
}
