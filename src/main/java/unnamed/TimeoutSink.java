/*
 * DataSink that applies a Timeout in one of two ways, fixed by the constructor. Mode 0 wraps
 * another TimeoutSink and brackets each delegated write, flush and close with timeout.enter and
 * timeout.exit. A call that overran the deadline becomes the exception from newTimeoutException.
 * Writes in this mode go out in chunks of about 64 KiB, so each bracket covers a bounded amount.
 * Mode 1 writes straight to an OutputStream, calling throwIfReached before each segment, and
 * consumes the buffer's segments itself, returning drained ones to SegmentPool. Checked exceptions
 * escape undeclared through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class TimeoutSink implements DataSink {
    public final byte mode;
    public final Timeout timeout;
    public final Object delegate;

    /**
     * Mode 0: the timeout is entered around every call to the wrapped sink.
     */
    public TimeoutSink(Timeout timeout, TimeoutSink timeoutSink) {
        this.mode = 0;
        this.timeout = timeout;
        this.delegate = timeoutSink;
    }

    /**
     * Mode 1: the timeout is only polled before writes, never entered.
     */
    public TimeoutSink(OutputStream outputStream, Timeout timeout) {
        this.mode = (byte) 1;
        this.delegate = outputStream;
        this.timeout = timeout;
    }

    @Override
    public final Timeout timeout() {
        byte b = this.mode;
        return this.timeout;
    }

    @Override
    public final void write(Buffer buffer, long byteCount) {
        try {
            int min;
            switch (this.mode) {
                case 0:
                    // Validates byteCount against buffer.size before any bytes move.
                    Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
                    while (byteCount > 0) {
                        Segment segment = buffer.head;
                        segment.getClass();
                        long chunk = 0;
                        // Collect at most 64 KiB of segments per write to the delegate
                        while (true) {
                            if (chunk < 65536) {
                                // Whole segments are summed until the total reaches 65536 or
                                // covers byteCount, then capped at byteCount. With 8192-byte
                                // segments and byteCount 100000, the first pass takes 65536 bytes
                                // and the next takes 34464.
                                chunk += (long) (segment.limit - segment.pos);
                                if (chunk >= byteCount) {
                                    chunk = byteCount;
                                    break;
                                }
                                segment = segment.next;
                                segment.getClass();
                            } else {
                                break;
                            }
                        }
                        Timeout timeout = this.timeout;
                        TimeoutSink timeoutSink = (TimeoutSink) this.delegate;
                        // Starts the deadline for this single delegate call; exit must follow on
                        // every path.
                        timeout.enter();
                        try {
                            try {
                                if (false) {
                                    throw new IOException();
                                }
                                timeoutSink.write(buffer, chunk);
                            } catch (IOException e) {
                                // An IOException becomes a timeout exception only when exit
                                // reports that the deadline passed; otherwise it propagates
                                // unchanged.
                                throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                            }
                        } catch (Throwable th) {
                            // Makes sure exit runs before any other throwable propagates.
                            timeout.exit();
                            throw th;
                        }
                        // A call that completed but overran the deadline still fails, with a
                        // timeout exception that has no cause.
                        if (timeout.exit()) {
                            throw timeout.newTimeoutException(null);
                        }
                        // The delegate has consumed chunk bytes from the buffer, so the next pass
                        // starts again at the buffer's head.
                        byteCount -= chunk;
                    }
                    return;
                default:
                    Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
                    while (byteCount > 0) {
                        // Checked once per segment, so a single stream write is never cut off
                        // partway.
                        this.timeout.throwIfReached();
                        Segment head = buffer.head;
                        head.getClass();
                        // Writes at most the rest of the head segment: a head holding 300 bytes
                        // with byteCount 1000 writes 300, then moves on.
                        min = (int) Math.min(byteCount, (long) (head.limit - head.pos));
                        ((OutputStream) this.delegate).write(head.data, head.pos, min);
                        head.pos += min;
                        byteCount -= (long) min;
                        // Keeps buffer.size in step with the bytes taken, because the caller's
                        // buffer is consumed in place.
                        buffer.size -= (long) min;
                        if (head.pos == head.limit) {
                            // A drained segment is unlinked from the buffer and returned to
                            // SegmentPool for reuse.
                            buffer.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.mode) {
                case 0:
                    // The same enter/exit bracket as in write, around a single flush of the
                    // wrapped sink.
                    Timeout timeout = this.timeout;
                    TimeoutSink timeoutSink = (TimeoutSink) this.delegate;
                    timeout.enter();
                    try {
                        try {
                            if (false) {
                                throw new IOException();
                            }
                            timeoutSink.flush();
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        timeout.exit();
                        throw th;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                // The stream path applies no timeout to flush.
                default:
                    ((OutputStream) this.delegate).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.mode) {
                case 0:
                    // The same enter/exit bracket as in write, around closing the wrapped sink.
                    Timeout timeout = this.timeout;
                    TimeoutSink timeoutSink = (TimeoutSink) this.delegate;
                    timeout.enter();
                    try {
                        try {
                            if (false) {
                                throw new IOException();
                            }
                            timeoutSink.close();
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        timeout.exit();
                        throw th;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                // The stream path applies no timeout to close.
                default:
                    ((OutputStream) this.delegate).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        byte b = this.mode;
        Object obj = this.delegate;
        switch (b) {
            case 0:
                // Mode 0 shows the wrapped sink; mode 1 shows the output stream.
                return "AsyncTimeout.sink(" + ((TimeoutSink) obj) + ")";
            default:
                return "sink(" + ((OutputStream) obj) + ")";
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
