package com.jalrenix.lucky.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchBuildsTheWizardBehindTheStarter() throws Exception {
        AppHost host = new AppHost();
        host.activity = Robolectric.buildActivity(main.class).setup();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(starter.class.getName(), asked.getComponent().getClassName());
        assertNull(host.main()._startwizard);
        host.startServices();
        AppHost.idle(1000);
        main m = host.main();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("B4A")) System.out.println(l.msg);
        assertEquals(5, m._startwizard.pages.length);
        assertEquals("Sign in", m._loginbutton.getText());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
    }
}
