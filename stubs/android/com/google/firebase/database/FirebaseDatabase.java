// Stand-in for Firebase Realtime Database (not served by any registry): a tree kept in this process, whose listeners hear each change.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps the whole database as nested maps in this process, with no server, persistence or
 * FirebaseApp setup; each write compares the value at every watched path on the written path's
 * line before and after, and tells only the listeners whose value changed.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // Inner nodes are maps from key to child; anything else is a stored value.
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new LinkedHashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    synchronized void listen(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(path, list);
        }
        list.add(listener);
        // The first value arrives during addValueEventListener and later ones during setValue, on
        // the calling thread, unlike Firebase, which delivers them later on the main thread.
        listener.onDataChange(new DataSnapshot(read(path)));
    }

    synchronized void write(String path, Object value) {
        // Paths on the written path's line (itself, above it, below it) may see a new value.
        Map<String, Object> before = new LinkedHashMap<>();
        for (String watched : listeners.keySet()) {
            if (related(watched, path)) {
                before.put(watched, read(watched));
            }
        }

        String[] keys = segments(path);
        if (keys.length == 0) {
            root.clear();
            if (value instanceof Map) {
                root.putAll(copyTree((Map<?, ?>) value));
            }
        } else {
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                Object child = node.get(keys[i]);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    node.put(keys[i], child);
                }
                node = asNode(child);
            }
            Object stored = value instanceof Map ? copyTree((Map<?, ?>) value) : value;
            if (stored == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.put(keys[keys.length - 1], stored);
            }
        }

        for (Map.Entry<String, Object> entry : before.entrySet()) {
            Object now = read(entry.getKey());
            if (!Objects.equals(now, entry.getValue())) {
                for (ValueEventListener listener : new ArrayList<>(listeners.get(entry.getKey()))) {
                    listener.onDataChange(new DataSnapshot(now));
                }
            }
        }
    }

    // A copy of what is stored at path: null when nothing (or only empty nodes) is there.
    private Object read(String path) {
        Object node = root;
        for (String key : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        if (node instanceof Map) {
            Map<String, Object> copy = copyTree((Map<?, ?>) node);
            return copy.isEmpty() ? null : copy;
        }
        return node;
    }

    private static Map<String, Object> copyTree(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                Map<String, Object> child = copyTree((Map<?, ?>) value);
                if (!child.isEmpty()) {
                    copy.put(String.valueOf(entry.getKey()), child);
                }
            } else if (value != null) {
                copy.put(String.valueOf(entry.getKey()), value);
            }
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asNode(Object node) {
        return (Map<String, Object>) node;
    }

    private static boolean related(String a, String b) {
        return a.equals(b) || a.isEmpty() || b.isEmpty() || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                if (out.length() > 0) {
                    out.append('/');
                }
                out.append(key);
            }
        }
        return out.toString();
    }
}
