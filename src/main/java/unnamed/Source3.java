/*
 * Closeable source: read fills a DataBuffer sink, and timeout exposes its Timeout.
 */
package unnamed;

import java.io.Closeable;

public interface Source3 extends Closeable {
    long read(DataBuffer sink, long byteCount);

    Timeout timeout();
}
