// Stand-in for Firebase sign-in with Google (sign-in services are not rebuilt): signs in the device's
// first Google account and remembers it in the app's preferences for the next launch.
package anywheresoftware.b4a.objects;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class FirebaseAuthWrapper {
    private BA ba;
    private String eventName;

    /** A signed-in user: wraps the account's email. */
    public static class FirebaseUserWrapper extends AbsObjectWrapper<String> {
        public String getEmail() {
            return getObject();
        }

        public String getDisplayName() {
            return getObject().split("@")[0];
        }

        /** Stable for an account. */
        public String getUid() {
            return UUID.nameUUIDFromBytes(getObject().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        }
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
    }

    private SharedPreferences preferences() {
        return ba.context.getSharedPreferences("firebase_auth", 0);
    }

    /** Not initialized while nobody is signed in. */
    public FirebaseUserWrapper getCurrentUser() {
        FirebaseUserWrapper user = new FirebaseUserWrapper();
        user.setObject(preferences().getString("email", null));
        return user;
    }

    /** Signs in the first Google account and raises eventName_SignedIn(user) later. */
    public void SignInWithGoogle(BA ba) {
        Account[] accounts = AccountManager.get(ba.context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            BA.Log("No Google account on this device");
            return;
        }
        preferences().edit().putString("email", accounts[0].name).apply();
        this.ba.raiseEventFromUI(this, eventName + "_signedin", getCurrentUser());
    }

    public void SignOutFromGoogle() {
        preferences().edit().remove("email").apply();
    }
}
