/*
 * Wraps another Sink2 and enforces a declared byte count. A write that would pass that count fails
 * before it reaches the delegate, and close fails if fewer bytes arrived. An expected length of -1
 * turns both checks off. Each IOException from the delegate, and also a clean close, goes through
 * handleFailure, which reports to the listener only the first time. Checked exceptions leave
 * through sneakyThrow, so the overridden methods need not declare them.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSink implements Sink2 {
	
	public final Sink2 delegate;
	
	public final long expectedLength;
	
	public long bytesWritten;
	
	public boolean closed;
	
	public boolean failed;
	
	public FixedLengthSink(Config listener, Sink2 delegate, long expectedLength) {
		super();
		// Fails fast with NullPointerException if delegate is null.
		delegate.getClass();
		this.listener = listener;
		this.delegate = delegate;
		this.expectedLength = expectedLength;
	}
	
	@Override
	public final Timeout timeout() {
		return this.delegate.timeout();
	}
	
	@Override
	public final void close() {
		try {
			if (this.closed) {
				return;
			} else {
				// Set before the length check, so a second close returns quietly even if the first
				// one threw.
				this.closed = true;
				long expected = this.expectedLength;
				// With expected 100 and 60 written, close throws here and the delegate is never
				// closed.
				if (expected != -1L && this.bytesWritten != expected) {
					throw new ProtocolException("unexpected end of stream");
				} else {
					try {
						// lets the compiler accept the IOException catch below
						if (false) {
							throw (IOException) null;
						}
						this.closeDelegate();
						// A clean close reports to the listener once, with a null exception.
						this.handleFailure(null);
					} catch (IOException e) {
						throw this.handleFailure(e);
					}
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public final void closeDelegate() {
		this.delegate.close();
	}
	
	@Override
	public final void write(Buffer source, long byteCount) {
		try {
			if (this.closed) {
				Logger2.fail("closed");
				return;
			} else {
				long expected = this.expectedLength;
				// Checked before writing: with 90 already written, a 20-byte write to a 100-byte
				// sink reports 110 received and sends nothing to the delegate.
				if (expected != -1L && this.bytesWritten + byteCount > expected) {
					throw new ProtocolException("expected " + expected + " bytes but received " + (this.bytesWritten + byteCount));
				} else {
					try {
						if (false) {
							throw (IOException) null;
						}
						this.delegate.write(source, byteCount);
						// Counted only after the delegate accepts the bytes.
						this.bytesWritten += byteCount;
					} catch (IOException e) {
						throw this.handleFailure(e);
					}
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	public final void flush() {
		try {
			try {
				if (false) {
					throw (IOException) null;
				}
				this.flushDelegate();
			} catch (IOException e) {
				throw this.handleFailure(e);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public final void flushDelegate() {
		this.delegate.flush();
	}
	
	@Override
	public final String toString() {
		return new StringBuilder(FixedLengthSink.class.getSimpleName()).append('(').append(this.delegate).append(')').toString();
	}
	
	public final IOException handleFailure(IOException e) {
		// Only the first call sets failed and passes e to listener.finish, returning what that
		// gives back; later calls return e unchanged.
		if (this.failed) {
			return e;
		} else {
			this.failed = true;
			return this.listener.finish(false, true, e);
		}
	}
	
	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	public final Config listener;
}
