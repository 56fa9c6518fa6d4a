// Replacement for the B4A wrapper of the Firebase Realtime Database (see FBQuerywrapper).
package de.donmanfred;

import com.google.firebase.database.FirebaseDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class FirebaseDatabaseWrapper extends AbsObjectWrapper<FirebaseDatabase> {
    public void Initialize(BA ba, String eventName) {
        setObject(FirebaseDatabase.getInstance());
    }

    /**
     * No-op here; real Firebase caches to disk.
     */
    public void setPersistenceEnabled(boolean enabled) {
        getObject().setPersistenceEnabled(enabled);
    }

    public void goOnline() {
        getObject().goOnline();
    }

    /**
     * Only a flag here; real Firebase disconnects.
     */
    public void goOffline() {
        getObject().goOffline();
    }

    public DatabaseReferenceWrapper getReference() {
        return DatabaseReferenceWrapper.wrap(getObject().getReference());
    }

    public DatabaseReferenceWrapper getReference2(String path) {
        return DatabaseReferenceWrapper.wrap(getObject().getReference(path));
    }
}
