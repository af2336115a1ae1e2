/*
 * A dispatcher that sends each runnable to the scheduler of the shared dispatcher. The two
 * dispatch methods differ only in the last flag passed to enqueue. A parallelism request at or
 * above the maximum returns this dispatcher itself, while a smaller one uses the base class's
 * limited view.
 */
package unnamed;

public final class IoDispatcher extends h00 {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void C(f00 context, Runnable runnable) {
        MainDispatcherSource.dispatcher.scheduler.enqueue(runnable, true, false);
    }

    @Override
    public final void D(f00 context, Runnable runnable) {
        MainDispatcherSource.dispatcher.scheduler.enqueue(runnable, true, true);
    }

    @Override
    public final h00 F(int parallelism) {
        CoroutinesKt.checkParallelism(parallelism);
        // The parallelism value is checked first. Any count of at least MAX_PARALLELISM would add
        // no limit, so no wrapper is made.
        return parallelism >= Limits.MAX_PARALLELISM ? this : super.F(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
