// Stand-in for Firebase Realtime Database (not served by any registry): the value at a path at one moment.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The stored value as the given type; null when nothing is stored there. */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class) return type.cast(n.longValue());
            if (type == Integer.class) return type.cast(n.intValue());
            if (type == Double.class) return type.cast(n.doubleValue());
        }
        if (!type.isInstance(value)) {
            throw new ClassCastException("Cannot convert " + value.getClass().getSimpleName()
                    + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }
}
