/*
 * An activity lifecycle observer whose kind byte picks one of two jobs. Kind 0 reacts only to
 * ON_STOP and cancels input events still pending on the window's decor view. Every other kind
 * reacts only to ON_DESTROY: it drops the owner's held state, clears the delegate unless the
 * activity is changing configuration, and takes the owner's draw listener off the decor view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class ActivityLifecycleObserver implements t21 {
    public final byte kind;
    public final ActivityHost owner;

    public ActivityLifecycleObserver(ActivityHost owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void i(v21 source, LifecycleEvent event) {
        byte kind = this.kind;
        ActivityHost owner = this.owner;
        switch (kind) {
            case 0:
                if (event == LifecycleEvent.ON_STOP) {
                    Window window = owner.getWindow();
                    if (window != null) {
                        // peekDecorView returns null rather than creating a decor view, so a
                        // window that never built one is left alone.
                        View peekDecorView = window.peekDecorView();
                        if (peekDecorView != null) {
                            peekDecorView.cancelPendingInputEvents();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (event != LifecycleEvent.ON_DESTROY) {
                    return;
                }
                owner.stateHolder.value = null;
                // The delegate is cleared only when the activity is not being destroyed for a
                // configuration change.
                if (!owner.isChangingConfigurations()) {
                    owner.getDelegate().clear();
                }
                DrawListener listener = owner.listener;
                Activity activity = listener.activity;
                // Both the posted callback and the on-draw registration are removed, so the
                // listener is neither run later nor told of further draws.
                activity.getWindow().getDecorView().removeCallbacks(listener);
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(listener);
                return;
        }
    }
}
