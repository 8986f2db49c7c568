package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.util.Map;

/** Part of the in-memory Firestore replacement: a document as it was read. */
public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /** A new instance with each stored field set on the class's field of that name; null where the document doesn't exist. */
    public <T> T toObject(Class<T> type) {
        if (data == null) {
            return null;
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object value = data.get(field.getName());
                if (value == null) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, field.getType() == int.class ? ((Number) value).intValue() : value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
