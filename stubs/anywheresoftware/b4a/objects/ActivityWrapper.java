// Replacement for the Basic4Android runtime's ActivityWrapper: the activity's layout.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends AbsObjectWrapper<BALayout> {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public int getWidth() {
        return getObject().getWidth();
    }

    public void Finish() {
        ba.activity.finish();
    }

    /** No shell mode here. */
    public void reinitializeForShell(BA ba, String eventName) {
    }
}
