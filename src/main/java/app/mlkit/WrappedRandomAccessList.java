/*
 * WrappedCollection over a List that adds the RandomAccess marker and passes all four constructor
 * arguments on unchanged.
 */
package app.mlkit;

import java.util.List;
import java.util.RandomAccess;

final class WrappedRandomAccessList extends WrappedCollection implements RandomAccess {
    WrappedRandomAccessList(Multimap multimap, Object key, List delegate, CollectionOwner owner) {
        super(multimap, key, delegate, owner);
    }
}
