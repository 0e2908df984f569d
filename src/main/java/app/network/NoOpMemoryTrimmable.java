/*
 * Meets MemoryTrimmable with an empty trim that ignores its argument, so registering it has no
 * effect on memory.
 */
package app.network;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

/**
 * Registered with Fresco's memory-trimmable registry; it holds no memory of its own, so a trim
 * frees nothing.
 */
public final class NoOpMemoryTrimmable implements MemoryTrimmable {
    @Override
    public void trim(MemoryTrimType trimType) {
    }
}
