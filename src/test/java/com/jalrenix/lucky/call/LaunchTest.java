/*
 * Tests the startup order and the wizard's pager. A hand-built launch that runs no services shows
 * that main waits for the starter: the wizard stays null until startServices creates the services.
 * The voice engine is created from /config/appid only after the looper runs past the first layout.
 * The swipe test feeds Pager DOWN, MOVE and UP events and checks which page it lands on.
 */
package com.jalrenix.lucky.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.ImageView;

import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import anywheresoftware.b4a.objects.FirebaseMessagingWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchStartsTheStarterThenBuildsTheWizard() throws Exception {
        AppHost host = new AppHost();
        AppHost.put("/config/appid", "app-1");
        // Built by hand instead of launch(), so the state between activity setup and the service
        // start can be checked.
        host.activity = Robolectric.buildActivity(main.class).setup();
        assertEquals(starter.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        assertNull("the wizard waits for the starter", host.main()._startwizard);

        host.startServices();
        main m = host.main();
        assertTrue(FirebaseAnalyticsWrapper.initialized);
        // The topic list shows that the messaging service subscribed once its creation ran the
        // waiting call.
        assertEquals(Arrays.asList("general"), FirebaseMessagingWrapper.topics);
        assertEquals(5, m._startwizard.pages.length);
        // clsstartwizard tags each page with its index.
        assertEquals(3, m._startwizard.pages[3].getTag());
        assertSame(m._startwizard.panel.getObject(), m.layout.getChildAt(0));
        ImageView header = (ImageView) m.layout.getChildAt(1);
        // The header's height is 30% of the layout width, truncated by the cast: a width of 480
        // gives 144.
        assertEquals((int) (0.3 * m.layout.getWidth()), header.getLayoutParams().height);
        assertNotNull(header.getDrawable());
        Spanned login = (Spanned) AppHost.pageText(m, 0).getText();
        assertTrue(login.toString().startsWith("Login\n\nLucky Call is"));
        StyleSpan bold = login.getSpans(0, 5, StyleSpan.class)[0];
        // "Login" has 5 characters, so the bold span covers exactly the title.
        assertEquals(5, login.getSpanEnd(bold) - login.getSpanStart(bold));
        assertEquals("Sign in", m._loginbutton.getText());
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue("screen kept on", ShadowPowerManager.getLatestWakeLock().isHeld());
        // Still false right after the services start; idle(1000) lets the config read finish and
        // create the engine.
        assertFalse("the config is read after the first layout", main._rtcengine.IsInitialized());

        AppHost.idle(1000);
        assertTrue("the config's appid creates the voice engine", main._rtcengine.IsInitialized());
        assertEquals("app-1", starter._appid);
    }

    private static void drag(clsstartwizard.Pager pager, float fromX, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        // The move goes halfway: from 250 to 50 that is dx = -100 at the move, past the touch slop
        // and wider than dy, so the pager intercepts; lifting at dx = -200 goes to the next page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (300 + toY) / 2, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void aHorizontalSwipeMovesOnePage() throws Exception {
        main m = new AppHost().launch().main();
        clsstartwizard.Pager pager = m._startwizard.pager;
        drag(pager, 250, 50, 300);
        assertEquals(1, pager.getCurrentPage());
        drag(pager, 250, 50, 300);
        assertEquals(2, pager.getCurrentPage());
        drag(pager, 50, 250, 300);
        assertEquals(1, pager.getCurrentPage());
        // From 150 to 160 with Y going from 300 to 500, dx is 10 against a dy of 200, so the move
        // is not horizontal and the page stays.
        drag(pager, 150, 160, 500);
        assertEquals("a vertical drag scrolls the page instead", 1, pager.getCurrentPage());
        AppHost.idle(1000);
        // Once the animation ends, scrollX equals page 1 times the width.
        assertEquals(pager.getWidth(), pager.getScrollX());
    }
}
