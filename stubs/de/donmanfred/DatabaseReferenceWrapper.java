// Replacement for the B4A wrapper of a Firebase Realtime Database reference (see FBQuerywrapper):
// writes raise eventName_onComplete(error, message, base) once the server has answered.
package de.donmanfred;

import com.google.firebase.database.DatabaseReference;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class DatabaseReferenceWrapper extends FBQuerywrapper {
    static DatabaseReferenceWrapper wrap(DatabaseReference reference) {
        DatabaseReferenceWrapper w = new DatabaseReferenceWrapper();
        w.setObject(reference);
        return w;
    }

    public void Initialize(BA ba, String eventName, DatabaseReference reference, Object fromwhom) {
        Initialize(ba, eventName, reference);
        this.fromwhom = fromwhom;
    }

    @Override
    public DatabaseReference getObject() {
        return (DatabaseReference) super.getObject();
    }

    public DatabaseReferenceWrapper Child(String path) {
        return wrap(getObject().child(path));
    }

    public void keepSynced(boolean keep) {
        getObject().keepSynced(keep);
    }

    private Runnable completed(BA ba) {
        DatabaseReference reference = getObject();
        return () -> ba.raiseEvent(this, eventName + "_oncomplete", 0, "", reference);
    }

    /** The two trailing arguments (empty in every call here) take no part in the in-memory write. */
    public void setValue(BA ba, Object value, Object unused1, Object unused2) {
        getObject().setValue(value instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) value).getObject() : value, completed(ba));
    }

    @SuppressWarnings("unchecked")
    public void updateChildren(BA ba, Map values) {
        getObject().updateChildren((java.util.Map<String, Object>) (java.util.Map<?, ?>) values.getObject(), completed(ba));
    }
}
