package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/** In-memory replacement for Cloud Firestore: one store of documents, by path, for the process. */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }
}
