/*
 * Suspension frame for SuspendOwner.process that keeps two file streams and the resumed result
 * alive across suspension. On resume it stores the result, sets the sign bit of label and calls
 * process again with this frame.
 */
package unnamed;

import java.io.FileOutputStream;

public final class FileStreamContinuation extends ContinuationImpl {
    public FileOutputStream primaryStream;
    public FileOutputStream secondaryStream;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public FileStreamContinuation(SuspendOwner suspendOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
