// Stand-in for the Firebase realtime database: a place in FirebaseDatabase's in-process tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Resolves a slash-separated path in FirebaseDatabase's shared JSON tree under its lock; unlike
 * Firebase, writes land synchronously in memory and onCancelled is never called.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the object's fields at this place; null removes what is stored there. */
    public void setValue(Object value) {
        String[] names = names();
        synchronized (database) {
            JsonObject parent = database.root;
            for (int i = 0; i < names.length - 1; i++) {
                JsonElement next = parent.get(names[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(names[i], next);
                }
                parent = next.getAsJsonObject();
            }
            if (value == null) {
                // Emptied parents remain as empty objects here, while Firebase drops empty nodes.
                parent.remove(names[names.length - 1]);
            } else {
                parent.add(names[names.length - 1], new Gson().toJsonTree(value));
            }
        }
    }

    /** Hands the listener, on the main thread, a snapshot of what is stored here then. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read()));
            }
        });
    }

    private JsonElement read() {
        synchronized (database) {
            JsonElement node = database.root;
            for (String name : names()) {
                if (node == null || !node.isJsonObject()) {
                    return null;
                }
                node = node.getAsJsonObject().get(name);
            }
            return node == null ? null : node.deepCopy();
        }
    }

    private String[] names() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
