// Replacement for the Firebase Realtime Database (a server that can't be had here): one in-memory tree
// of maps in this process. Listeners are answered as a remote server would answer them: after a round
// trip, posted to the main looper, never inside the call.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    static final long ROUND_TRIP_MS = 100;
    private static FirebaseDatabase instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The tree: children sorted by key; whole numbers kept as Long, as a server sends them back. */
    private final TreeMap<String, Object> root = new TreeMap<>();
    private final ArrayList<Object[]> listeners = new ArrayList<>();
    private boolean online = true;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Everything is in memory already. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public void goOnline() {
        online = true;
    }

    public void goOffline() {
        online = false;
    }

    /** What goOnline / goOffline last asked for. */
    public boolean isOnline() {
        return online;
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    /** The value at a path: a copy, so a reader can't change the tree. */
    Object get(String path) {
        return copy(at(root, path.isEmpty() ? new String[0] : path.split("/")));
    }

    /** The node under the keys, one level each, or null where a level is missing. */
    static Object at(Object node, String[] keys) {
        for (String key : keys)
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (!(value instanceof Map))
            return value;
        TreeMap<String, Object> m = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
            if (e.getValue() != null)
                m.put(String.valueOf(e.getKey()), copy(e.getValue()));
        return m.isEmpty() ? null : m;
    }

    /**
     * Writes each value at its path (null removes), then answers once each listener on a written
     * path, above or below it; done runs after the round trip.
     */
    void write(Map<String, Object> values, Runnable done) {
        for (Map.Entry<String, Object> e : values.entrySet())
            put(e.getKey().split("/"), copy(e.getValue()));
        for (Object[] l : new ArrayList<>(listeners)) {
            String at = ((Query) l[0]).path;
            for (String path : values.keySet())
                if (at.isEmpty() || (path + "/").startsWith(at + "/") || (at + "/").startsWith(path + "/")) {
                    answer((Query) l[0], (ValueEventListener) l[1]);
                    break;
                }
        }
        if (done != null)
            main.postDelayed(done, ROUND_TRIP_MS);
    }

    /** Stores the value under the keys; nodes left empty are removed. */
    @SuppressWarnings("unchecked")
    private void put(String[] keys, Object value) {
        TreeMap<String, Object> node = root;
        ArrayList<TreeMap<String, Object>> parents = new ArrayList<>();
        for (int i = 0; i < keys.length - 1; i++) {
            parents.add(node);
            Object child = node.get(keys[i]);
            if (!(child instanceof TreeMap))
                node.put(keys[i], child = new TreeMap<String, Object>());
            node = (TreeMap<String, Object>) child;
        }
        if (value == null)
            node.remove(keys[keys.length - 1]);
        else
            node.put(keys[keys.length - 1], value);
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(keys[i]);
            node = parents.get(i);
        }
    }

    void listen(Query query, ValueEventListener listener, boolean keep) {
        if (keep)
            listeners.add(new Object[]{query, listener});
        answer(query, listener);
    }

    private void answer(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = query.snapshot();
        main.postDelayed(() -> listener.onDataChange(snapshot), ROUND_TRIP_MS);
    }
}
