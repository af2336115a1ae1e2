/*
 * Holds a lock, a shutdown flag and a list of pending entries. Constructing it throws
 * NullPointerException when the executor is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ExecutorTaskQueue {
    public final Object lock;
    public boolean isShutdown;

    public ExecutorTaskQueue(Executor executor, StateStore executorEvictableStateStore) {
        executor.getClass();
        this.lock = new Object();
        this.pending = new ArrayList();
    }

    public final ArrayList pending;
}
