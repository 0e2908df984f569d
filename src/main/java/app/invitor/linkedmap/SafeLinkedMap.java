/*
 * Implements an insertion-ordered map as a doubly linked list of immutable key-value nodes that
 * can be changed while it is being iterated. Each iterator the map hands out is registered in a
 * weak-keyed map. remove notifies every registered iterator before unlinking a node, so each
 * iterator can step off that node while its links are still intact. Lookups walk the list from
 * head unless a subclass overrides findNode, and putIfAbsent never replaces an existing value.
 */
package app.invitor.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Oldest node; it is null exactly when the map is empty.
     */
    Node<K, V> head;
    /**
     * Weak keys let the garbage collector reclaim iterators that callers drop, with no need to
     * unregister them; the value stored is always FALSE, and only the keys matter.
     */
    private final WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Updated by append and remove rather than counted, so size() takes constant time.
     */
    private int count = 0;
    private Node<K, V> tail;

    public abstract static class SupportRemove<K, V> {
        abstract void onNodeRemoved(Node<K, V> node);
    }

    /**
     * Linear scan from head comparing keys with equals; returns null when nothing matches, which
     * callers treat as absent.
     */
    protected Node<K, V> findNode(K key) {
        Node<K, V> node = head;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /**
     * An entry is fixed once created: key and value are final and setValue throws, so changing a
     * value means removing the key and adding it again, which moves it to the newest position.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        Node<K, V> next;
        Node<K, V> prev;
        final K key;
        final V value;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override // java.util.Map.Entry
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Node)) {
                return false;
            }
            Node<?, ?> node = (Node<?, ?>) o;
            return this.key.equals(node.key) && this.value.equals(node.value);
        }

        @Override // java.util.Map.Entry
        public K getKey() {
            return this.key;
        }

        @Override // java.util.Map.Entry
        public V getValue() {
            return this.value;
        }

        /**
         * XOR of the key and value hashes, as Map.Entry specifies: a key hash of 5 with a value
         * hash of 3 gives 6.
         */
        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override // java.util.Map.Entry
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * next is the node the following next() call returns, and last is the bound where iteration
     * stops; advanceOf and reverseOf set the direction, so the descending subclass runs from tail
     * back to head.
     */
    private abstract static class LinkedIterator<K, V> extends SupportRemove<K, V> implements Iterator<Map.Entry<K, V>> {
        Node<K, V> last;
        Node<K, V> next;

        LinkedIterator(Node<K, V> start, Node<K, V> end) {
            this.last = end;
            this.next = start;
        }

        /**
         * Returns null once the node being returned is the bound. For A, B ascending, next()
         * returns A and moves on to B, then returns B and leaves next null, because B is the
         * bound.
         */
        private Node<K, V> advance() {
            Node<K, V> current = this.next;
            Node<K, V> end = this.last;
            if (current == end || end == null) {
                return null;
            }
            return advanceOf(current);
        }

        abstract Node<K, V> advanceOf(Node<K, V> node);

        /**
         * Runs before the node is unlinked. If the removed node is the only one left to visit,
         * both pointers are cleared. A removed bound moves one step back, and a removed next moves
         * forward through its still-intact links. With A, B, C and A already returned, removing C
         * pulls the bound back to B, so iteration ends after B.
         */
        @Override
        public void onNodeRemoved(Node<K, V> node) {
            if (this.last == node && node == this.next) {
                this.next = null;
                this.last = null;
            }
            Node<K, V> end = this.last;
            if (end == node) {
                this.last = reverseOf(end);
            }
            if (this.next == node) {
                this.next = advance();
            }
        }

        abstract Node<K, V> reverseOf(Node<K, V> node);

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.next != null;
        }

        @Override // java.util.Iterator
        public Map.Entry<K, V> next() {
            Node<K, V> node = this.next;
            this.next = advance();
            return node;
        }
    }

    static class AscendingIterator<K, V> extends LinkedIterator<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> advanceOf(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> reverseOf(Node<K, V> node) {
            return node.prev;
        }
    }

    private static class DescendingIterator<K, V> extends LinkedIterator<K, V> {
        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> advanceOf(Node<K, V> node) {
            return node.prev;
        }

        @Override
        Node<K, V> reverseOf(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Follows head and next on every step instead of a fixed bound, so entries appended after this
     * iterator was created are still visited. current is the last node returned, and atStart means
     * none has been returned yet.
     */
    public class HeadIterator extends SupportRemove<K, V> implements Iterator<Map.Entry<K, V>> {
        private Node<K, V> current;
        private boolean atStart = true;

        HeadIterator() {
        }

        /**
         * If the last node returned is removed, this steps back to its predecessor, or restarts
         * from head when there is none. With A, B and A just returned, removing A sets atStart
         * again, so the next call to next() returns B.
         */
        @Override
        void onNodeRemoved(Node<K, V> node) {
            Node<K, V> current = this.current;
            if (node == current) {
                Node<K, V> prev = current.prev;
                this.current = prev;
                this.atStart = prev == null;
            }
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            if (this.atStart) {
                return SafeLinkedMap.this.head != null;
            }
            Node<K, V> node = this.current;
            return node != null && node.next != null;
        }

        @Override // java.util.Iterator
        public Map.Entry<K, V> next() {
            if (this.atStart) {
                this.atStart = false;
                this.current = SafeLinkedMap.this.head;
            } else {
                Node<K, V> node = this.current;
                this.current = node != null ? node.next : null;
            }
            return this.current;
        }
    }

    /**
     * eldest and newest return head and tail directly, so both give null when the map is empty.
     */
    public Map.Entry<K, V> eldest() {
        return this.head;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> descendingIterator = new DescendingIterator<>(this.tail, this.head);
        this.iterators.put(descendingIterator, Boolean.FALSE);
        return descendingIterator;
    }

    /**
     * Two maps are equal only when their sizes match and their entries agree pair by pair in
     * iteration order, so the same pairs inserted in a different order compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeLinkedMap)) {
            return false;
        }
        SafeLinkedMap safeLinkedMap = (SafeLinkedMap) o;
        if (size() != safeLinkedMap.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> it = iterator();
        Iterator it2 = safeLinkedMap.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Map.Entry<K, V> entry = it.next();
            Object other = it2.next();
            if ((entry == null && other != null) || (entry != null && !entry.equals(other))) {
                return false;
            }
        }
        return !it.hasNext() && !it2.hasNext();
    }

    public HeadIterator headIterator() {
        HeadIterator headIterator = new HeadIterator();
        this.iterators.put(headIterator, Boolean.FALSE);
        return headIterator;
    }

    /**
     * Sums the entry hashes, which ignores order, so maps that are equal also hash equally; an
     * empty map gives 0.
     */
    @Override
    public int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        int hash = 0;
        while (it.hasNext()) {
            hash += it.next().hashCode();
        }
        return hash;
    }

    @Override // java.lang.Iterable
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<>(this.head, this.tail);
        this.iterators.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    public Map.Entry<K, V> newest() {
        return this.tail;
    }

    /**
     * Links a new node after tail without checking for duplicates, so callers must look the key up
     * first. It returns the node so HashedLinkedMap can index it.
     */
    Node<K, V> append(K key, V value) {
        Node<K, V> node = new Node<>(key, value);
        this.count++;
        Node<K, V> oldTail = this.tail;
        if (oldTail == null) {
            this.head = node;
            this.tail = node;
            return node;
        }
        oldTail.next = node;
        node.prev = oldTail;
        this.tail = node;
        return node;
    }

    /**
     * Returns the existing value and leaves it in place, or appends the new pair and returns null.
     */
    public V putIfAbsent(K key, V v) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }
        append(key, v);
        return null;
    }

    /**
     * Iterators are notified first so they can still follow the removed node's links, and then the
     * node is spliced out. Removing B from A, B, C links A to C; removing the only node clears
     * both head and tail. The node's own links are cleared last, so it no longer points into the
     * list.
     */
    public V remove(K key) {
        Node<K, V> removed = findNode(key);
        if (removed == null) {
            return null;
        }
        this.count--;
        if (!this.iterators.isEmpty()) {
            Iterator<SupportRemove<K, V>> it = this.iterators.keySet().iterator();
            while (it.hasNext()) {
                it.next().onNodeRemoved(removed);
            }
        }
        Node<K, V> prev = removed.prev;
        if (prev != null) {
            prev.next = removed.next;
        } else {
            this.head = removed.next;
        }
        Node<K, V> next = removed.next;
        if (next != null) {
            next.prev = prev;
        } else {
            this.tail = prev;
        }
        removed.next = null;
        removed.prev = null;
        return removed.value;
    }

    public int size() {
        return this.count;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
