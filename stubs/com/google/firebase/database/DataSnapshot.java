/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): an unchanging copy of what a
 * location or query held. Only the members that the app and FirebaseUI call.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference reference;
    private final Object value;

    DataSnapshot(DatabaseReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(reference.child(path), Values.at(value, Values.segments(path)));
    }

    public boolean exists() {
        return value != null;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(reference.child(child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return reference.getKey();
    }

    public DatabaseReference getRef() {
        return reference;
    }

    /** A String, Long, Double, Boolean or a HashMap of them; null where nothing is stored. */
    public Object getValue() {
        return Values.toPlain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.toObject(value, valueType);
    }
}
