// Replacement for the B4A wrapper of a Firebase Realtime Database query (outside code that can't be
// had here): raises eventName_onDataChange(snapshot, fromwhom) on the BA it was initialised with.
package de.donmanfred;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class FBQuerywrapper extends AbsObjectWrapper<Query> {
    protected BA ba;
    protected String eventName;
    /** Handed back with each event. */
    protected Object fromwhom;

    public void Initialize(BA ba, String eventName, Query query) {
        this.ba = ba;
        this.eventName = eventName;
        fromwhom = query;
        setObject(query);
    }

    public void addValueEventListener() {
        getObject().addValueEventListener(dataChange());
    }

    public void addListenerForSingleValueEvent() {
        getObject().addListenerForSingleValueEvent(dataChange());
    }

    private ValueEventListener dataChange() {
        return snapshot -> ba.raiseEvent(this, eventName + "_ondatachange", snapshot, fromwhom);
    }
}
