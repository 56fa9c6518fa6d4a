// Replacement for the Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): a node's key and value.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** A node with children is a map of them, in the order of the query. */
    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        String[] keys = FirebaseDatabase.normalize(path).split("/");
        return new DataSnapshot(keys[keys.length - 1], FirebaseDatabase.at(value, keys));
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
