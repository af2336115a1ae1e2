/*
 * Forwards a selection change to its listener only while this dispatcher is the one held in the
 * registry's current reference, so a replaced dispatcher stops delivering.
 */
package unnamed;

public final class ConditionalDispatcher {
    public final DispatcherRegistry stateRef;
    public final StateListener listener;

    public ConditionalDispatcher(DispatcherRegistry stateRef, StateListener listener) {
        this.stateRef = stateRef;
        this.listener = listener;
    }

    public final void dispatch(SelectionState prev, SelectionState next) {
        if (Equality.areEqual((ConditionalDispatcher) this.stateRef.current.get(), this)) {
            this.listener.onChanged(prev, next);
        }
    }
}
