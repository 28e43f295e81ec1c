/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): a location in the tree that can
 * be written. Only the members that the app and FirebaseUI call.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Values.segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** Stores a string, number, boolean, map or object (by its getters); null removes. */
    public Task<Void> setValue(Object value) {
        return database.write(path, value);
    }

    public Task<Void> removeValue() {
        return database.write(path, null);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
