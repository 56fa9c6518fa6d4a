// Replacement for the B4A wrapper of a Firebase Realtime Database snapshot (see FBQuerywrapper).
package de.donmanfred;

import com.google.firebase.database.DataSnapshot;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class DataSnapshotWrapper extends AbsObjectWrapper<DataSnapshot> {
    public void Initialize(BA ba, DataSnapshot snapshot) {
        setObject(snapshot);
    }

    public boolean exists() {
        return getObject().exists();
    }

    public DataSnapshotWrapper getChild(String path) {
        DataSnapshotWrapper w = new DataSnapshotWrapper();
        w.setObject(getObject().child(path));
        return w;
    }

    /** A node with children is a B4A Map.MyMap, in the snapshot's order. */
    public Object getValue() {
        Object value = getObject().getValue();
        if (!(value instanceof java.util.Map))
            return value;
        Map.MyMap m = new Map.MyMap();
        m.putAll((java.util.Map<?, ?>) value);
        return m;
    }
}
