/*
 * Stand-in for Firebase Realtime Database, which no registry here serves: the whole database is
 * an in-memory JSON tree inside this process, one per FirebaseApp. Writes change the tree at
 * once; listeners hear of them, and write tasks complete, on the main thread, as with the real
 * client. Only the members that the app and FirebaseUI call.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Children sort as the real database sorts keys: 32-bit integers first, then strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private final FirebaseApp app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private final List<TaskCompletionSource<Void>> pendingWrites = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private Object root;
    private long lastPushTime;
    private final char[] lastRandomChars = new char[12];

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    /** The database of the default FirebaseApp; a new app starts with an empty one. */
    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseDatabase(app);
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    // ---- the tree ----

    synchronized Object read() {
        return root;
    }

    synchronized Task<Void> write(List<String> path, Object value) {
        root = replace(root, path, 0, Values.toTree(value));
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        pendingWrites.add(source);
        mainHandler.post(this::dispatch);
        return source.getTask();
    }

    /** Copy-on-write: the nodes on the path are new, every other node is shared and never changed. */
    @SuppressWarnings("unchecked")
    private static Object replace(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll((Map<String, Object>) node);
        String key = path.get(depth);
        Object child = replace(copy.get(key), path, depth + 1, value);
        if (child == null) copy.remove(key); else copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    /** A push key: eight characters of the time, then twelve random ones, so keys sort by time. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] time = new char[8];
        for (int i = 7; i >= 0; i--) {
            time[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandomChars[i] = PUSH_CHARS.charAt(random.nextInt(64));
        } else {
            // The same millisecond: the last key plus one keeps the order.
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 'z') lastRandomChars[i--] = '-';
            if (i >= 0) lastRandomChars[i] = PUSH_CHARS.charAt(PUSH_CHARS.indexOf(lastRandomChars[i]) + 1);
        }
        return new String(time) + new String(lastRandomChars);
    }

    // ---- listeners ----

    /** One object may listen both ways (FirebaseUI's arrays do), so the kind is kept apart. */
    synchronized void register(Query query, Object listener, boolean child, boolean single) {
        registrations.add(new Registration(query, listener, child, single));
        mainHandler.post(this::dispatch);
    }

    synchronized void unregister(Object listener, boolean child) {
        registrations.removeIf(registration -> registration.listener == listener && registration.child == child);
    }

    /** A single-value listener is heard once: only that registration goes. */
    private synchronized void forget(Registration registration) {
        registrations.remove(registration);
    }

    private synchronized boolean isRegistered(Registration registration) {
        return registrations.contains(registration);
    }

    /** Brings every listener up to date: child events first, then value events, then write tasks. */
    private void dispatch() {
        List<Registration> current;
        List<TaskCompletionSource<Void>> completed;
        synchronized (this) {
            current = new ArrayList<>(registrations);
            completed = new ArrayList<>(pendingWrites);
            pendingWrites.clear();
        }
        for (Registration registration : current) {
            if (registration.child && isRegistered(registration)) {
                registration.childEvents(registration.query.view(read()));
            }
        }
        for (Registration registration : current) {
            if (registration.child || !isRegistered(registration)) continue;
            Object view = registration.query.view(read());
            if (registration.fired && Objects.equals(view, registration.last)) continue;
            registration.fired = true;
            registration.last = view;
            if (registration.single) forget(registration);
            ((ValueEventListener) registration.listener).onDataChange(
                    new DataSnapshot(registration.query.getRef(), view));
        }
        for (TaskCompletionSource<Void> source : completed) source.setResult(null);
    }

    private static Integer asInt(String key) {
        try {
            return key.matches("-?[0-9]{1,10}") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class Registration {
        final Query query;
        final Object listener;
        final boolean child;
        final boolean single;
        boolean fired;
        Object last;
        Map<String, Object> children = new LinkedHashMap<>();

        Registration(Query query, Object listener, boolean child, boolean single) {
            this.query = query;
            this.listener = listener;
            this.child = child;
            this.single = single;
        }

        /** Tells a child listener what was removed, added, moved and changed since it last heard. */
        @SuppressWarnings("unchecked")
        void childEvents(Object view) {
            ChildEventListener childListener = (ChildEventListener) listener;
            Map<String, Object> now = view instanceof Map ? (Map<String, Object>) view : Collections.emptyMap();
            List<String> order = new ArrayList<>(children.keySet());
            for (Map.Entry<String, Object> old : children.entrySet()) {
                if (!now.containsKey(old.getKey())) {
                    order.remove(old.getKey());
                    childListener.onChildRemoved(snapshot(old.getKey(), old.getValue()));
                }
            }
            String previous = null;
            int index = 0;
            for (Map.Entry<String, Object> child : now.entrySet()) {
                String key = child.getKey();
                DataSnapshot snapshot = snapshot(key, child.getValue());
                if (!children.containsKey(key)) {
                    order.add(index, key);
                    childListener.onChildAdded(snapshot, previous);
                } else {
                    if (order.indexOf(key) != index) {
                        order.remove(key);
                        order.add(index, key);
                        childListener.onChildMoved(snapshot, previous);
                    }
                    if (!Objects.equals(children.get(key), child.getValue())) {
                        childListener.onChildChanged(snapshot, previous);
                    }
                }
                previous = key;
                index++;
            }
            children = new LinkedHashMap<>(now);
        }

        private DataSnapshot snapshot(String key, Object value) {
            return new DataSnapshot(query.getRef().child(key), value);
        }
    }
}
