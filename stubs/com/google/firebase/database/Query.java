// Replacement for the Firebase Realtime Database's Query (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Double start;

    Query(FirebaseDatabase database, String path, String orderBy, Double start) {
        this.database = database;
        this.path = FirebaseDatabase.normalize(path);
        this.orderBy = orderBy;
        this.start = start;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, start);
    }

    public Query startAt(double value) {
        return new Query(database, path, orderBy, value);
    }

    /**
     * Returns nothing, unlike Firebase, which returns the listener.
     */
    public void addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    /** Firebase's order of values: null, false, true, numbers, strings, maps. */
    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb || ra == 0 || ra == 4)
            return Integer.compare(ra, rb);
        if (ra == 1)
            return Boolean.compare((Boolean) a, (Boolean) b);
        if (ra == 2)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((String) a).compareTo((String) b);
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    private Object orderValue(Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    /** The node now, its children ordered by orderBy (then key) and starting at start. */
    DataSnapshot snapshot() {
        Object value = database.get(path);
        if (orderBy != null && value instanceof Map) {
            ArrayList<Map.Entry<?, ?>> children = new ArrayList<>(((Map<?, ?>) value).entrySet());
            children.removeIf(e -> start != null && compare(orderValue(e.getValue()), start) < 0);
            // Ties keep the tree's plain string key order, so key 10 comes before key 9, unlike
            // Firebase, which orders keys that are 32-bit integers numerically first.
            children.sort((a, b) -> compare(orderValue(a.getValue()), orderValue(b.getValue())));
            LinkedHashMap<Object, Object> ordered = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : children)
                ordered.put(e.getKey(), e.getValue());
            value = ordered.isEmpty() ? null : ordered;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value);
    }
}
