/*
 * Holds the locals, label and outcome of one suspended call to DeliveryCheckBox.suspendCall across
 * suspension points.
 */
package unnamed;

public final class SuspendContinuation extends AbstractContinuation {
    public Receiver state;
    public Deferred controller;
    public EventChannel channel;
    public boolean isDone;
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object resumeWith(Object outcome) {
        this.result = outcome;
        // Setting the sign bit leaves the lower 31 bits untouched, so label 2 becomes
        // Integer.MIN_VALUE | 2; the call then re-enters with this continuation.
        this.label |= Integer.MIN_VALUE;
        return DeliveryCheckBox.suspendCall(null, null, false, this);
    }
}
