package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** Part of the in-memory Firestore replacement: reads and writes one document of the store. */
public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public Task<Void> set(Map<String, Object> data) {
        store.documents.put(path, new HashMap<>(data));
        // Succeeds at once; a real Firestore write's task completes only when the server has taken
        // the write.
        return new Task<>(true, null);
    }

    /** Fails, as on the server, when the document doesn't exist. */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> data = store.documents.get(path);
        if (data == null) {
            return new Task<>(false, null);
        }
        if (value instanceof FieldValue) {
            Object old = data.get(field);
            value = (old instanceof Number ? ((Number) old).longValue() : 0) + ((FieldValue) value).delta;
        }
        data.put(field, value);
        return new Task<>(true, null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = store.documents.get(path);
        return new Task<>(true, new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
    }
}
