// Replacement for the Reflection library of Basic4Android; only GetActivity is used here.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

public class Reflection {
    /** The process's current activity, or null. */
    public Object GetActivity(BA ba) {
        return ba.currentActivity();
    }
}
