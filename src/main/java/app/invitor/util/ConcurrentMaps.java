/*
 * Creates a ConcurrentHashMap with the given initial capacity but types it as a plain Map; such a
 * map rejects null keys and values.
 */
package app.invitor.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentMaps {
    public static final <K, V> Map<K, V> newConcurrentMap(int capacity) {
        return new ConcurrentHashMap(capacity);
    }
}
