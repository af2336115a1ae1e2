package unnamed;

public final class er0 extends ForwardingSourceBase {
    public boolean exhausted;

    public er0(fr0 owner) {
        super(owner);
    }

    @Override
    public final void close() {
        // A repeated close does nothing. complete runs here only if read never reached the end.
        if (this.closed) {
            return;
        }
        if (!this.exhausted) {
            this.complete();
        }
        this.closed = true;
    }

    @Override
    public final long read(am sink, long byteCount) {
        if (this.closed) {
            Logger2.warn("closed");
            // After close, read returns 0, not -1.
            return 0L;
        }
        if (this.exhausted) {
            return -1L;
        }
        // always reads in 8192-byte chunks
        long result = super.read(sink, 8192L);
        // Reaching the end marks exhausted and calls complete, so later reads return -1 without
        // reading.
        if (result == -1) {
            this.exhausted = true;
            this.complete();
            return -1L;
        }
        return result;
    }
}
