/*
 * Adapts a java.io.OutputStream as an okio Sink. write moves bytes from the front of the Buffer's
 * segment chain into the stream and removes them from the buffer as it goes.
 */
package okio

import java.io.OutputStream

private class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: Timeout
) : Sink {

    override fun close() = out.close()

    override fun flush() = out.flush()

    override fun timeout() = timeout

    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            // Each pass copies at most what is left in the head segment: with 300 bytes remaining
            // and 100 left in the head, it copies 100.
            val toCopy: Int = minOf(remaining, head.limit - head.pos).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remaining -= toCopy.toLong()
            source.size = source.size - toCopy

            // A drained segment is unlinked and handed back to the pool.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun toString() = "sink($out)"
}
