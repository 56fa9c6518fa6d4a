/*
 * Tests the user record in the database and the profile page around sign-in. uid() derives the uid
 * for EMAIL the way the app does, so tests here and in other classes can address /users/<uid>. A
 * record maps name, gender, search, last and status, and its numbers come back as Long. A new or
 * unreadable record is written as "Lucky" plus three digits, gender 0, search 1 and status 1.
 */
package com.jalrenix.lucky.call;

import static org.junit.Assert.*;

import android.graphics.Color;

import anywheresoftware.b4a.objects.FirebaseAuthWrapper;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static final String EMAIL = "amy@gmail.com";

    static String uid() {
        FirebaseAuthWrapper.FirebaseUserWrapper user = new FirebaseAuthWrapper.FirebaseUserWrapper();
        user.setObject(EMAIL);
        // The uid depends only on the email, so it equals the key the app keeps in
        // starter._userkey after sign-in.
        return user.getUid();
    }

    @Test
    public void signInCreatesTheUserAndShowsTheProfile() throws Exception {
        AppHost host = new AppHost().launch().signIn(EMAIL);
        main m = host.main();
        Map<?, ?> record = (Map<?, ?>) AppHost.get("/users/" + uid());
        // Default name: "Lucky" and three digits, for example Lucky042.
        assertTrue(record.get("name").toString().matches("Lucky\\d{3}"));
        assertEquals(0L, record.get("gender"));
        assertEquals(1L, record.get("search"));
        assertEquals(1L, record.get("status"));
        assertTrue(record.get("last") instanceof Long);
        // Sign-in moves the wizard from the login page 0 to the profile page 1.
        assertEquals(1, m._startwizard.pager.getCurrentPage());
        assertEquals(record.get("name"), m._nicknamebox.getText());
        assertEquals(1, m._searchspinner.getSelectedIndex());
        assertEquals("Sign out", m._loginbutton.getText());
    }

    @Test
    public void aStoredUserIsLoadedAndAnUnreadableOneRebuilt() throws Exception {
        AppHost host = new AppHost();
        // Stored before launch, so sign-in finds an existing record and loads it instead of
        // creating one.
        AppHost.put("/users/" + uid(), AppHost.user("Ann", 1, 2, 1));
        main m = host.launch().signIn(EMAIL).main();
        assertEquals("Ann", m._nicknamebox.getText());
        assertEquals(1, m._genderspinner.getSelectedIndex());
        assertEquals(2, m._searchspinner.getSelectedIndex());

        // A string where a number belongs makes the record unreadable; the app sees the change and
        // rebuilds the record with defaults, and the nickname box follows.
        AppHost.put("/users/" + uid() + "/gender", "unknown");
        AppHost.idle(1000);
        Map<?, ?> record = (Map<?, ?>) AppHost.get("/users/" + uid());
        assertTrue(record.get("name").toString().matches("Lucky\\d{3}"));
        assertEquals(0L, record.get("gender"));
        assertEquals(record.get("name"), m._nicknamebox.getText());
    }

    @Test
    public void aUserSignedInBeforeStartsOnTheProfile() throws Exception {
        AppHost host = new AppHost();
        // Saving the email in the auth preferences makes launch find a signed-in user without any
        // click.
        RuntimeEnvironment.getApplication().getSharedPreferences("firebase_auth", 0).edit().putString("email", EMAIL).commit();
        main m = host.launch().main();
        assertEquals(1, m._startwizard.pager.getCurrentPage());
        assertEquals(uid(), starter._userkey);
        assertEquals("Sign out", m._loginbutton.getText());
    }

    @Test
    public void signOutSavesStatusZeroAndOffersSignIn() throws Exception {
        AppHost host = new AppHost().launch().signIn(EMAIL);
        main m = host.main();
        m._loginbutton.getObject().performClick();
        assertEquals("Sign in", m._loginbutton.getText());
        assertEquals(Color.RED, m._loginbutton.getObject().getCurrentTextColor());
        assertFalse(main._firebaseauth.getCurrentUser().IsInitialized());
        // Signing out writes status 0 to the record.
        assertEquals(0L, ((Map<?, ?>) AppHost.get("/users/" + uid())).get("status"));
    }

    @Test
    public void submitWritesTheProfile() throws Exception {
        main m = new AppHost().launch().signIn(EMAIL).main();
        m._nicknamebox.setText("Bob");
        m._genderspinner.setSelectedIndex(1);
        m._searchspinner.setSelectedIndex(2);
        m._submitbutton.getObject().performClick();
        Map<?, ?> record = (Map<?, ?>) AppHost.get("/users/" + uid());
        assertEquals("Bob", record.get("name"));
        assertEquals(1L, record.get("gender"));
        assertEquals(2L, record.get("search"));
        // Submitting keeps the status at 1.
        assertEquals(1L, record.get("status"));
    }

    @Test
    public void theListShowsOnlyOthersWaitingWhoseSearchMatchesBothWays() throws Exception {
        AppHost host = new AppHost();
        // Only Eve and Fay should show: Gus and Hal are men, Ida is a woman looking for women, and
        // Jo (status 3) and Kim (status 1) are not waiting.
        AppHost.put("/users/eve", AppHost.user("Eve", 1, 0, 2));
        AppHost.put("/users/fay", AppHost.user("Fay", 1, 2, 2));
        AppHost.put("/users/gus", AppHost.user("Gus", 0, 0, 2));
        AppHost.put("/users/hal", AppHost.user("Hal", 0, 1, 2));
        AppHost.put("/users/ida", AppHost.user("Ida", 1, 1, 2));
        AppHost.put("/users/jo", AppHost.user("Jo", 1, 0, 3));
        AppHost.put("/users/kim", AppHost.user("Kim", 1, 0, 1));
        main m = host.launch().signIn(EMAIL).main();
        AppHost.put("/users/" + uid() + "/status", 2);
        AppHost.idle(1000);
        // a man (0) looking for a woman (1): Eve and Fay (who takes both) are women who look for men
        assertEquals(Arrays.asList("Eve", "Fay"), names(m));
        // The second line is the "last" time, 0 here, so 1 Jan 1970, followed by "Waiting call"
        // for status 2.
        assertTrue(AppHost.rows(m).get(0).matches("Eve / \\w{3}, 1 Jan 1970 \\d\\d:\\d\\d:\\d\\d, Waiting call"));

        // Search 2 means both: Gus, a man looking for men, now matches, while Hal and Ida still
        // look only for women.
        m._searchspinner.setSelectedIndex(2);
        m._submitbutton.getObject().performClick();
        AppHost.idle(1000);
        // looking for both: Gus, a man who looks for men, too
        assertEquals(Arrays.asList("Eve", "Fay", "Gus"), names(m));
    }

    private static java.util.List<String> names(main m) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Keeps the row's first line, the part before " / ".
        for (String row : AppHost.rows(m))
            names.add(row.split(" / ")[0]);
        return names;
    }
}
