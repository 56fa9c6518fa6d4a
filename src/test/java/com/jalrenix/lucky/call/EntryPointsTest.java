/*
 * Drives the entry points Android calls on main directly: key presses, pause and resume,
 * permission results, subs called by name, and the starter's broadcast receiver. A dialog is modal
 * and runs a nested looper, so answerDialog posts a runnable beforehand that keeps reposting
 * itself until a dialog shows and then clicks it. Lines logged under the "B4A" tag serve as
 * evidence for calls that leave no other trace.
 */
package com.jalrenix.lucky.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;

import anywheresoftware.b4a.keywords.Common;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    /** Answers the next dialog with the button once it shows (the looper runs inside a modal dialog); returns its message. */
    static StringBuilder answerDialog(int button) {
        StringBuilder message = new StringBuilder();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            // Counts reposts; after 10000 passes with no dialog showing, the runnable fails the
            // test instead of spinning forever.
            int tries;

            public void run() {
                // The latest dialog may be an older, dismissed one; it is skipped because it is no
                // longer showing.
                AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    // The message is copied before the click so it survives the dismissal.
                    message.append(shadowOf(d).getMessage());
                    d.getButton(button).performClick();
                } else if (++tries > 10000)
                    throw new AssertionError("no dialog showed");
                else
                    handler.post(this);
            }
        });
        // Returned empty at once; it fills only when the posted runnable finds the dialog, so read
        // it after the action that shows one.
        return message;
    }

    static List<String> log() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
            lines.add(item.msg);
        return lines;
    }

    static boolean press(main m, int keyCode) {
        // onKeyDown is called directly; its result says whether main consumed the key, and
        // idle(100) lets the posted work run.
        boolean consumed = m.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        AppHost.idle(100);
        return consumed;
    }

    @Test
    public void backAsksBeforeExitingAndYesFinishes() throws Exception {
        main m = new AppHost().launch().main();
        StringBuilder asked = answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Back is consumed while the question is asked, and answering yes finishes the activity.
        assertTrue(press(m, KeyEvent.KEYCODE_BACK));
        assertEquals("Exit the Lucky Call?", asked.toString());
        assertTrue(m.isFinishing());
    }

    @Test
    public void noKeepsTheAppAndMenuOnlyTriesTheAd() throws Exception {
        main m = new AppHost().launch().main();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        press(m, KeyEvent.KEYCODE_BACK);
        assertFalse(m.isFinishing());
        // LoadAD lines are counted first because launch may already have logged some; the menu
        // press must add exactly one.
        int loads = java.util.Collections.frequency(log(), "LoadAD");
        assertTrue(press(m, KeyEvent.KEYCODE_MENU));
        assertEquals(loads + 1, java.util.Collections.frequency(log(), "LoadAD"));
        assertFalse(m.isFinishing());
    }

    @Test
    public void closingLeavesTheCallGoesOfflineAndReleasesTheScreenASecondLater() throws Exception {
        AppHost host = new AppHost();
        main m = CallTest.signedIn(host);
        CallTest.Other caller = CallTest.calledWhileWaiting(m);
        // Finishing before the pause makes it a closing pause: the caller hears "offline" right
        // after "joined", and the status becomes 0 rather than 1.
        m.finish();
        host.activity.pause();
        assertEquals("offline", caller.heard.get(1));
        assertEquals(0L, CallTest.myStatus());
        PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
        // The screen lock is still held just after the pause and is released only after one second
        // of looper time.
        assertTrue(screen.isHeld());
        AppHost.idle(1000);
        assertFalse(screen.isHeld());
    }

    @Test
    public void resumeKeepsTheScreenOnAndShowsWhatChangedMeanwhile() throws Exception {
        AppHost host = new AppHost();
        main m = CallTest.signedIn(host);
        host.activity.pause();
        // Changed while paused; after idle(1000) the nickname box still shows the old name, and it
        // updates only on resume.
        AppHost.put("/users/" + ProfileTest.uid() + "/name", "Zed");
        AppHost.idle(1000);
        assertNotEquals("Zed", m._nicknamebox.getText());
        PowerManager.WakeLock before = ShadowPowerManager.getLatestWakeLock();
        host.activity.resume();
        AppHost.idle(100);
        assertEquals("Zed", m._nicknamebox.getText());
        // Resume takes a new wake lock rather than reacquiring the earlier one.
        assertNotSame(before, ShadowPowerManager.getLatestWakeLock());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void theRecordAudioAnswerIsLoggedWhenGranted() throws Exception {
        main m = new AppHost().launch().main();
        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED; only the granted
        // answer logs "Record audio ok".
        m.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        AppHost.idle(100);
        assertFalse(log().contains("Record audio ok"));
        m.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        AppHost.idle(100);
        assertTrue(log().contains("Record audio ok"));
    }

    @Test
    public void subsCalledByNameRun() throws Exception {
        main m = new AppHost().launch().main();
        // CallSubNew finds the sub by its name at run time, so renaming the sub makes this call
        // fail.
        Common.CallSubNew(main.processBA, main.getObject(), "OpenMarket");
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text ends with an id query naming the app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.jalrenix.lucky.call"));

        // The span's click event starts an activity whose data is the share link.
        main.processBA.raiseEvent(null, "ClickableSpan1_Click", 0, 5);
        assertEquals("http://link.example/share", shadowOf(m).getNextStartedActivity().getDataString());

        // Set up before OpenAd, because the dialog it shows blocks inside a nested looper.
        StringBuilder asked = answerDialog(DialogInterface.BUTTON_NEGATIVE);
        Common.CallSubNew(main.processBA, main.getObject(), "OpenAd");
        AppHost.idle(100);
        // OpenAd ends in the same exit question that Back asks.
        assertEquals("Exit the Lucky Call?", asked.toString());

        // A row is added first, so an empty adapter afterwards proves Clear_UserList removed it.
        m._userlist.AddTwoLines2("Eve", "", null);
        Common.CallSubNew(main.processBA, main.getObject(), "Clear_UserList");
        assertEquals(0, m._userlist.getObject().getAdapter().getCount());
    }

    @Test
    public void theReceiverStartsTheStarterAndDestroyingItGoesOffline() throws Exception {
        AppHost host = new AppHost().launch();
        // Android hands a broadcast to the receiver
        new starter.starter_BR().onReceive(RuntimeEnvironment.getApplication(), new Intent("any.action"));
        // peek rather than take, so startServices can still consume this intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(starter.class.getName(), started.getComponent().getClassName());
        // The broadcast's own intent travels inside the service intent under the
        // "b4a_internal_intent" extra.
        assertEquals("any.action", ((Intent) started.getParcelableExtra("b4a_internal_intent")).getAction());
        host.startServices();
        // Two start lines, one from launch and one from the receiver; the second start reuses the
        // existing controller.
        assertEquals(2, java.util.Collections.frequency(log(), "** Service (starter) Start **"));
        host.services.get(starter.class).destroy();
        // Destroying the starter takes the database offline.
        assertFalse(FirebaseDatabase.getInstance().isOnline());
    }
}
