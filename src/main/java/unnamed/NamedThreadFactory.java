/*
 * Creates threads from the platform default factory, each named with the same fixed threadName and
 * running the task wrapped in a TaskRunnable.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final ThreadFactory delegate;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
        this.delegate = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Wrapping comes before delegation, so the new thread runs the TaskRunnable.
        TaskRunnable wrappedRunnable = new TaskRunnable(runnable, (byte) 2);
        Thread thread = this.delegate.newThread(wrappedRunnable);
        thread.setName(this.threadName);
        return thread;
    }
}
