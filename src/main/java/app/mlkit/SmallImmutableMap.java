/*
 * Immutable map of zero or one entry, stored as an interleaved array with the key at index 0 and
 * the value at index 1. EMPTY wraps a zero-length array and createSingleton wraps a one-entry
 * array. get compares the argument only against the stored key. The views reuse the same array:
 * the value list reads odd slots through InterleavedArrayList, and the entry set pairs a MapKeySet
 * with the even slots.
 */
package app.mlkit;

final class SmallImmutableMap extends ImmutableMap {
    static final ImmutableMap EMPTY;
    final transient Object[] entries;
    private final transient int entryCount;

    private SmallImmutableMap(Object ignored, Object[] entries, int entryCount) {
        this.entries = entries;
        this.entryCount = entryCount;
    }

    /**
     * getClass fails fast with NullPointerException on a null key or value before the pair is
     * wrapped, so a stored entry never holds null.
     */
    static SmallImmutableMap createSingleton(int size, Object[] entries, MapBuilder builder) {
        Object key = entries[0];
        key.getClass();
        Object value = entries[1];
        value.getClass();
        EntryChecks.checkEntryNotNull(key, value);
        return new SmallImmutableMap(null, entries, 1);
    }

    @Override
    final ImmutableCollection createValueList() {
        return new InterleavedArrayList(this.entries, 1, this.entryCount);
    }

    @Override
    final ImmutableSet createKeySet() {
        return new MapKeyList(this, this.entries, 0, this.entryCount);
    }

    @Override
    final ImmutableSet createEntrySet() {
        InterleavedArrayList keys = new InterleavedArrayList(this.entries, 0, this.entryCount);
        return new MapKeySet(this, keys);
    }

    @Override
    public final Object get(Object key) {
        Object[] entries = this.entries;
        int entryCount = this.entryCount;
        Object value;
        // Example: with entries {"a", 5}, get("a") returns 5. get("b"), get(null) and any lookup
        // on EMPTY return null.
        if (key != null && entryCount == 1) {
            Object storedKey = entries[0];
            storedKey.getClass();
            if (storedKey.equals(key)) {
                value = entries[1];
                value.getClass();
            } else {
                value = null;
            }
        } else {
            value = null;
        }

        return value;
    }

    @Override
    public final int size() {
        return this.entryCount;
    }

    static {
        Object[] empty = new Object[0];
        EMPTY = new SmallImmutableMap(null, empty, 0);
    }
}
