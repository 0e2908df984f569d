/*
 * Indexes SafeLinkedMap's nodes by key in a HashMap, so lookups skip the list walk; putIfAbsent
 * and remove keep the index and the list in step.
 */
package app.invitor.linkedmap;

import java.util.HashMap;
import java.util.Map;

public class HashedLinkedMap<K, V> extends SafeLinkedMap<K, V> {
    private final HashMap<K, SafeLinkedMap.Node<K, V>> nodeIndex = new HashMap<>();

    @Override
    protected SafeLinkedMap.Node<K, V> findNode(K key) {
        return this.nodeIndex.get(key);
    }

    public boolean contains(K key) {
        return this.nodeIndex.containsKey(key);
    }

    @Override
    public V putIfAbsent(K key, V v) {
        SafeLinkedMap.Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }
        this.nodeIndex.put(key, append(key, v));
        return null;
    }

    @Override
    public V remove(K key) {
        // super.remove finds the node through this index, so the index entry may be dropped only
        // afterwards; dropping it first would leave the node linked.
        V v = super.remove(key);
        this.nodeIndex.remove(key);
        return v;
    }

    /**
     * Returns the entry inserted just before key, or null when key is the first entry or is
     * absent.
     */
    public Map.Entry<K, V> previousEntry(K key) {
        if (contains(key)) {
            return this.nodeIndex.get(key).prev;
        }
        return null;
    }
}
