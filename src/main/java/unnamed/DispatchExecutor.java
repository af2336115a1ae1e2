/*
 * Executor whose mode 0 hands each runnable to the engine's main executor; any other mode runs it
 * at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final byte mode;

    public DispatchExecutor(byte b) {
        this.mode = b;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Engine.instance().main.executor.execute(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
