/*
 * Immutable set view that answers contains by looking the key up in its map and takes its size
 * from the map. It iterates and copies from a separate list.
 */
package app.mlkit;

import java.util.Iterator;

final class MapKeySet extends ImmutableSet {
    private final transient ImmutableMap map;
    private final transient ImmutableList list;

    MapKeySet(ImmutableMap map, ImmutableList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    final int copyIntoArray(Object[] array, int offset) {
        return this.list.copyIntoArray(array, offset);
    }

    @Override
    public final boolean contains(Object key) {
        // This is true only when map.get returns a non-null value.
        return this.map.get(key) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
