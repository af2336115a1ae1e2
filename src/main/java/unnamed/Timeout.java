/*
 * Tracks an optional absolute deadline and a separate timeout length, both in System.nanoTime
 * nanoseconds. The setters return this for chaining. throwIfReached is the check callers make
 * during blocking work, and it fails when the thread is interrupted or the deadline has passed.
 * NONE is a shared NoTimeout instance.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
    public static final NoTimeout NONE = new NoTimeout();
    public boolean deadlineSet;
    public long deadlineNanos;
    public long timeoutNanos;

    public Timeout clearDeadline() {
        // Only the flag is reset. deadlineNanos keeps its old value but is ignored until deadline
        // is called again.
        this.deadlineSet = false;
        return this;
    }

    public Timeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }

    public long requireDeadlineNanos() {
        if (this.deadlineSet) {
            return this.deadlineNanos;
        }

        // illegalState reports "No deadline" when no deadline is set.
        StateErrors.illegalState("No deadline");
        return 0L;
    }

    public Timeout deadline(long deadlineNs) {
        this.deadlineSet = true;
        this.deadlineNanos = deadlineNs;
        return this;
    }

    public boolean hasDeadline() {
        return this.deadlineSet;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // Subtracting before comparing stays correct when nanoTime wraps around, and a deadline
        // equal to now counts as reached.
        if (this.deadlineSet && this.deadlineNanos - System.nanoTime() <= 0L) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public Timeout timeout(long timeout) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        unit.getClass();
        if (timeout >= 0) {
            // The argument is in milliseconds and is stored in nanoseconds, so 1500 becomes
            // 1,500,000,000. A value of 0 stores 0, meaning no timeout.
            this.timeoutNanos = timeout == 0 ? 0L : unit.toNanos(timeout);
            return this;
        }
        // A negative value is reported through illegalArgument, with the value included in the
        // message.
        StateErrors.illegalArgument(Errors.messageWith(timeout, "timeout < 0: "));
        return null;
    }
}
