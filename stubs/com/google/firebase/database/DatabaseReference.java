// Replacement for the Firebase Realtime Database's DatabaseReference (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    /** Writes the value (null removes it); done runs once the server has answered. */
    public void setValue(Object value, Runnable done) {
        database.write(Collections.singletonMap(path, value), done);
    }

    /** Writes each child path given; done runs once the server has answered. */
    public void updateChildren(Map<String, Object> values, Runnable done) {
        HashMap<String, Object> paths = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet())
            paths.put(FirebaseDatabase.normalize(path + "/" + e.getKey()), e.getValue());
        database.write(paths, done);
    }

    /** Everything is in memory already. */
    public void keepSynced(boolean keep) {
    }
}
