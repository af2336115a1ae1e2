/*
 * Runnable that settles a fixed list of InitCallback objects in one of two ways, chosen by mode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class InitCallbacksRunnable implements Runnable {
    public final byte mode;

    public final ArrayList callbacks;

    public InitCallbacksRunnable(List list, int mode, Throwable throwable) {

        ResultKt.checkNotNull(list, "initCallbacks cannot be null");
        // Copied, so later changes to the caller's list do not change which callbacks are settled.
        this.callbacks = new ArrayList(list);
        this.mode = (byte) mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList = this.callbacks;
        int i = 0;
        int size = arrayList.size();
        // Mode 1 sets each callback's state to true and its result to BooleanResult(true). Any
        // other mode only sets the result to NoResult.INSTANCE and leaves state untouched.
        if (this.mode != 1) {
            while (i < size) {
                InitCallback callback = (InitCallback) arrayList.get(i);
                callback.result.value = NoResult.INSTANCE;
                i++;
            }
            return;
        }
        while (i < size) {
            InitCallback callback = (InitCallback) arrayList.get(i);
            callback.state.setValue(Boolean.TRUE);
            callback.result.value = new BooleanResult(true);
            i++;
        }
    }
}
