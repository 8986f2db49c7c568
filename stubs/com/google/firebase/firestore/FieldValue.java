package com.google.firebase.firestore;

/** Part of the in-memory Firestore replacement: an update that adds delta to the stored number. */
public class FieldValue {
    final long delta;

    private FieldValue(long delta) {
        this.delta = delta;
    }

    public static FieldValue increment(long delta) {
        return new FieldValue(delta);
    }
}
