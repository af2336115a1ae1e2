/*
 * Continuation for RiderViewModel.refreshAssignments: its fields hold the values saved across
 * suspension, and each resume calls that method again with this object.
 */
package unnamed;

public final class ResumableCoroutine extends ContinuationImpl {
    public boolean savedFlag;
    public int savedArg;
    public int savedIndex;
    public int savedSize;
    public q10 savedCursor;
    public Object result;
    public int label;
    public final RiderViewModel viewModel;

    public ResumableCoroutine(RiderViewModel riderViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = riderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object coroutineState) {
        this.result = coroutineState;
        // marks this continuation as being resumed
        this.label = Integer.MIN_VALUE | this.label;
        // Passes this object back in, so refreshAssignments can read the flagged label and the
        // saved fields.
        return this.viewModel.refreshAssignments(false, 0, this);
    }
}
