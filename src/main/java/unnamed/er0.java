/*
 * A forwarding source that caps each read at 8192 bytes and remembers the end of the stream.
 * complete() runs once when a read first hits the end. Closing before the end also runs
 * complete(), and close has no effect after the first time.
 */
package unnamed;

public final class er0 extends ForwardingSourceBase {
    public boolean exhausted;

    public er0(fr0 owner) {
        super(owner);
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // complete() runs on close only if the end of the stream was not already reached, because
        // reaching the end has already called it.
        if (!this.exhausted) {
            this.complete();
        }
        this.closed = true;
    }

    @Override
    public final long read(am sink, long byteCount) {
        if (this.closed) {
            Logger2.warn("closed");
            // After close, read returns -1.
            return -1L;
        }
        // After the end has been reached, reads return -1 without asking the underlying source
        // again.
        if (this.exhausted) {
            return -1L;
        }
        // reads at most 8192 bytes per call, never more than requested
        long result = super.read(sink, Math.min(byteCount, 8192L));
        // A request for 100000 bytes reads at most 8192. On -1 the source is marked exhausted and
        // complete() runs this one time.
        if (result == -1) {
            this.exhausted = true;
            this.complete();
            return -1L;
        }
        return result;
    }
}
