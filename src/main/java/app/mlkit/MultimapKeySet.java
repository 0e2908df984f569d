/*
 * Key set view over a multimap's map from each key to its value collection. Removing a key here or
 * through its KeySetIterator subtracts the size of that key's collection from the multimap's total
 * and empties the collection.
 */
package app.mlkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class MultimapKeySet extends WrappedMap {
    final Multimap multimap;

    MultimapKeySet(Multimap multimap, Map map) {
        super(map);
        this.multimap = multimap;
    }

    @Override
    public final void clear() {
        Iterators.clear(this.iterator());
    }

    @Override
    public final Iterator iterator() {
        Iterator entries = this.map.entrySet().iterator();
        return new KeySetIterator(this, entries);
    }

    @Override
    public final boolean containsAll(Collection keys) {
        return this.map.keySet().containsAll(keys);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || this.map.keySet().equals(other);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean remove(Object key) {
        Collection values = (Collection) this.map.remove(key);
        if (values != null) {
            int size = values.size();
            values.clear();
            Multimap multimap = this.multimap;
            Multimap.setTotalSize(multimap, Multimap.getTotalSize(multimap) - size);
            // Example: a key with 3 values lowers the total by 3 and returns true. A key with an
            // empty collection is still removed from the map but returns false.
            if (size > 0) {
                return true;
            }
        }

        return false;
    }
}
