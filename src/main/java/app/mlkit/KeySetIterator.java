package app.mlkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the keys of a multimap by walking the entry iterator of its backing map.
 */
final class KeySetIterator implements Iterator {
    final Iterator entryIterator;
    Map.Entry currentEntry;
    final MultimapKeySet owner;

    KeySetIterator(MultimapKeySet owner, Iterator entryIterator) {
        this.owner = owner;
        this.entryIterator = entryIterator;
    }

    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext();
    }

    @Override
    public final Object next() {
        this.currentEntry = (Map.Entry) this.entryIterator.next();
        return this.currentEntry.getKey();
    }

    @Override
    public final void remove() {
        boolean hasEntry;
        // Each call to next allows exactly one remove; currentEntry is reset to null after every
        // removal.
        if (this.currentEntry != null) {
            hasEntry = true;
        } else {
            hasEntry = false;
        }

        Checks.checkState(hasEntry, "no calls to next() since the last call to remove()");
        Collection values = (Collection) this.currentEntry.getValue();
        this.entryIterator.remove();
        MultimapKeySet keySet = this.owner;
        Multimap multimap = keySet.multimap;
        // The total drops by this key's value count, so a key with 3 values lowers it by 3. The
        // count must be read before values.clear() empties the collection.
        int totalSize = Multimap.getTotalSize(multimap);
        totalSize -= values.size();
        Multimap.setTotalSize(multimap, totalSize);
        values.clear();
        this.currentEntry = null;
    }
}
