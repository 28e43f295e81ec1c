/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): a location with an optional
 * orderByChild and equalTo. Only the members that the app and FirebaseUI call.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final List<String> orderBy;
    private final boolean filtered;
    private final Object equalTo;

    Query(FirebaseDatabase database, List<String> path, List<String> orderBy, boolean filtered, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String childPath) {
        return new Query(database, path, Values.segments(childPath), false, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, true, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(this, listener, false, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(this, listener, false, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(this, listener, true, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(listener, true);
    }

    /** What this query sees of the tree: the node, or its children ordered and filtered. */
    @SuppressWarnings("unchecked")
    Object view(Object root) {
        Object node = Values.at(root, path);
        // With no orderByChild the node comes back whole, so an equalTo alone filters nothing
        // here, whereas the real database then filters by priority.
        if (orderBy == null) return node;
        if (!(node instanceof Map)) return null;
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            Object value = Values.at(child.getValue(), orderBy);
            if (!filtered || (value != null && Values.compare(value, equalTo) == 0)) children.add(child);
        }
        children.sort((a, b) -> {
            int byValue = Values.compare(Values.at(a.getValue(), orderBy), Values.at(b.getValue(), orderBy));
            return byValue != 0 ? byValue : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        if (children.isEmpty()) return null;
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) ordered.put(child.getKey(), child.getValue());
        return ordered;
    }
}
