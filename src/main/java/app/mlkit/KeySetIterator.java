/*
 * Iterator over a multimap's keys that walks the entry iterator of its backing map. remove drops
 * the current entry, clears its value collection and subtracts that collection's size from the
 * multimap's total.
 */
package app.mlkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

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
        Checks.checkState(this.currentEntry != null, "no calls to next() since the last call to remove()");
        // The values are captured before the entry is removed so the size can still be read and
        // the collection cleared. For example, 3 values lower a total of 10 to 7.
        Collection values = (Collection) this.currentEntry.getValue();
        this.entryIterator.remove();
        Multimap multimap = this.owner.multimap;
        Multimap.setTotalSize(multimap, Multimap.getTotalSize(multimap) - values.size());
        values.clear();
        // This is reset so that a second remove without a call to next fails the state check.
        this.currentEntry = null;
    }
}
