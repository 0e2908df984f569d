/*
 * Read-only list over every second slot of a shared array, starting at offset. Offset 0 gives the
 * keys of an interleaved key/value array and offset 1 gives its values.
 */
package app.mlkit;

final class InterleavedArrayList extends ImmutableList {
    private final transient Object[] elements;
    private final transient int offset;
    private final transient int length;

    InterleavedArrayList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        Checks.checkElementIndex(index, this.length, "index");
        // Keys and values alternate in the backing array.
        index += index;
        // Example: with offset 1, index 2 is doubled to 4 and reads elements[5]. getClass then
        // rejects a null slot with NullPointerException.
        Object element = this.elements[index + this.offset];
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
