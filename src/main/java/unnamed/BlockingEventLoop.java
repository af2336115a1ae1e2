/*
 * A coroutine tied to an owner thread that blocks until the coroutine finishes; on completion it
 * wakes that owner thread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class BlockingEventLoop extends CoroutineBase {
    public final Thread ownerThread;
    public final EventLoop dispatcher;

    public BlockingEventLoop(ExecutionContext uCont, Thread threadObj, EventLoop dispatcherObj) {
        super(uCont, true);
        this.ownerThread = threadObj;
        this.dispatcher = dispatcherObj;
    }

    @Override
    public final void onCompleted(Object obj) {
        Thread ownerThread = this.ownerThread;
        boolean eq = Equality.areEqual(Thread.currentThread(), ownerThread);
        // Unparking happens only when some other thread completes the coroutine, because the owner
        // thread running this code is not parked at that moment.
        if (!eq) {
            LockSupport.unpark(ownerThread);
        }
    }
}
