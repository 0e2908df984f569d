/*
 * Supplies memory cache limits for a Fresco image pipeline. Each get() call reads the runtime's
 * maximum heap and builds new parameters from it, capping entries at 256 and leaving the other
 * limits at Integer.MAX_VALUE.
 */
package app.network;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class CacheConfigFactory implements Supplier<MemoryCacheParams> {
    private final int divisor = 8;
    private final int maxCount = Integer.MAX_VALUE;
    private final int maxSize = Integer.MAX_VALUE;
    private final int maxWeight = Integer.MAX_VALUE;
    private final int maxEntries = 256;

    // Small heaps get a fixed cache size, larger heaps a fraction of the heap.
    private final int computeCacheSize() {
        // Clamping first keeps the int cast from overflowing. Example: a 48 MiB heap falls below
        // 64 MiB and gets 6 MiB, while a 256 MiB heap gets an eighth, 32 MiB.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        if (maxMemory < 33554432) {
            return 4194304;
        } else if (maxMemory < 67108864) {
            return 6291456;
        }
        return maxMemory / this.divisor;
    }

    @Override
    public MemoryCacheParams get() {
        return new MemoryCacheParams(computeCacheSize(), this.maxEntries, this.maxWeight, this.maxSize, this.maxCount);
    }
}
