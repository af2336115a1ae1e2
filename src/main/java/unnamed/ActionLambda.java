/*
 * A mapper whose kind byte picks one of four actions on the stored target, the stored argument and
 * the call's argument. Three kinds register something and return a DisposeTask that carries the
 * same target and argument plus its own kind (10, 11 or 12). The fourth kind hands a stored float
 * to a callback.
 */
package unnamed;

import android.view.View;

public final class ActionLambda implements Mapper {
    public final byte kind;
    public final Object target;
    public final Object argument;

    public ActionLambda(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // The kind is fixed by the constructor, so each instance always runs the same branch.
        switch (kind) {
            case 0:
                ChildSet childSet = (ChildSet) target;
                ChildEntry childEntry = (ChildEntry) argument;
                Event event = (Event) arg;
                return new DisposeTask(childSet, childEntry, (byte) 10);
            case 1:
                ChildSet listenerSet = (ChildSet) target;
                ListenerEntry listenerEntry = (ListenerEntry) argument;
                Event listenerEvent = (Event) arg;
                // The entry goes into the set's items before its DisposeTask is built.
                listenerSet.items.add(listenerEntry);
                return new DisposeTask(listenerSet, listenerEntry, (byte) 11);
            case 2:
                FloatHolder holder = (FloatHolder) target;
                Mapper callback = (Mapper) argument;
                long vel = ((Long) arg).longValue();
                // The value is read and then reset to 0 before the callback runs, so a second call
                // passes 0.0 unless something refills the holder in between.
                float val = holder.value;
                holder.value = 0.0f;
                callback.invoke(val);
                return bs2.a;
            default:
                ViewHolderState state = (ViewHolderState) target;
                View view = (View) argument;
                Event viewEvent = (Event) arg;
                InsetsListener listener = state.listener;
                // Only the first registration on this state installs the listener on the view;
                // later ones just raise the count.
                if (state.count == 0) {
                    int flags = InsetsConfig.FLAGS;
                    InsetsHelper.attach(view, listener);
                    // A view that is already attached gets a new insets pass at once.
                    if (view.isAttachedToWindow()) {
                        view.requestApplyInsets();
                    }
                    view.addOnAttachStateChangeListener(listener);
                    InsetsAttacher.attach(view, listener);
                }
                // The count goes up on every call, including the first, so after three calls it is
                // 3.
                state.count++;
                return new DisposeTask(state, view, (byte) 12);
        }
    }
}
