/*
 * Stores composition local values in a persistent hash trie, so each change yields a new map that
 * shares unchanged nodes; putValue makes single changes and the builder batches them.
 */
package compose.runtime

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.ValueHolder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.MutabilityOwnership
import androidx.compose.runtime.read

internal class PersistentLocalMap(
    node: TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>,
    size: Int,
): PersistentHashMap<CompositionLocal<Any?>, ValueHolder<Any?>>(node, size), PersistentCompositionLocalMap {

    /**
     * Lookup goes through Compose's read extension rather than the map's own get.
     */
    override fun <T> get(key: CompositionLocal<T>): T =
        read(key)

    override fun builder(): PersistentMapBuilder =
        PersistentMapBuilder(this)

    class PersistentMapBuilder(
        private var lastOwned: PersistentLocalMap,
    ): PersistentHashMapBuilder<CompositionLocal<Any?>, ValueHolder<Any?>>(lastOwned),
        PersistentCompositionLocalMap.Builder {

        // Reuses the last built map while the trie is unchanged
        override fun build(): PersistentLocalMap =
            lastOwned.takeIf { node === it.node } ?: run {
                // A fresh ownership token makes later builder edits copy nodes instead of mutating
                // nodes now shared with the built map.
                ownership = MutabilityOwnership()
                PersistentLocalMap(node, size)
            }.also {
                lastOwned = it
            }

    }

    /**
     * put returns null when the key already maps to the same holder, which gives back this map;
     * otherwise sizeDelta is 1 for a new key and 0 for a replaced value, so size 3 becomes 4 or
     * stays 3.
     */
    override fun putValue(key: CompositionLocal<Any?>, value: ValueHolder<Any?>): PersistentCompositionLocalMap =
        this.node.put(key.hashCode(), key, value, 0)?.let {
            PersistentLocalMap(it.node, this.size + it.sizeDelta)
        } ?: this

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val EMPTY =
            PersistentLocalMap(TrieNode.EMPTY as TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>, 0)

        fun getEmptyInstance() = EMPTY
    }
}
