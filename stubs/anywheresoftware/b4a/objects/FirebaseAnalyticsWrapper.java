// Stand-in for Firebase Analytics (an outside service): records that it was started.
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
    public static boolean initialized;

    public void Initialize() {
        initialized = true;
    }
}
