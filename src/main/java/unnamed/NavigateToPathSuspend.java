/*
 * Two suspend bodies react to a navigation path on a RiderViewModel, picked by cls, which the
 * constructor overload fixes: (viewModel, path) gives 0 and (path, viewModel) gives 1. Branch 0
 * switches the view model's area to a known top-level path, stores it, and launches more work only
 * while the state is online. Branch 1 clears order state unless the path stays on a job or
 * navigate screen, and clears ticket state unless it stays on a ticket screen. invoke builds a
 * fresh instance with create and runs its body immediately.
 */
package unnamed;

public final class NavigateToPathSuspend extends SuspendLambdaBase implements ComposableFunction {
    public final byte cls;
    public final String path;
    public final RiderViewModel viewModel;

    public NavigateToPathSuspend(RiderViewModel riderViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.cls = (byte) 0;
        this.viewModel = riderViewModel;
        this.path = str;
    }

    public NavigateToPathSuspend(String str, RiderViewModel riderViewModel, Continuation continuation) {
        super(2, continuation);
        this.cls = (byte) 1;
        this.path = str;
        this.viewModel = riderViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.cls) {
            case (byte) 0:
                ((NavigateToPathSuspend) create(continuation, scope)).invokeSuspend(unit);
                return unit;
            default:
                ((NavigateToPathSuspend) create(continuation, scope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.cls) {
            case (byte) 0:
                // Argument order alone decides cls, so create calls the matching overload to keep
                // the same branch.
                return new NavigateToPathSuspend(this.viewModel, this.path, continuation);
            default:
                return new NavigateToPathSuspend(this.path, this.viewModel, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        String path = this.path;
        RiderViewModel viewModel = this.viewModel;
        switch (this.cls) {
            case (byte) 0:
                StateFlowInternal.throwOnFailure(obj);
                viewModel.getClass();
                path.getClass();
                // Only these five names switch the area: "cash" does, while "job/7" or any other
                // string leaves the view model untouched.
                if (Converter.listOf(new String[]{"jobs", "history", "cash", "alerts", "support"}).contains(path)) {
                    viewModel.currentArea = path;
                    viewModel.savedStateHandle.set(path, "area");
                    // The area is stored in either case, but the coroutine is launched only while
                    // the current DeliveryState is online.
                    if (((DeliveryState) viewModel.stateFlow.getValue()).online) {
                        IntType.launch$default(ScopeProvider.scopeOf(viewModel), null, null, new e(viewModel, path, null, (byte) 4), 3);
                    }
                }
                return unit;
            default:
                StateFlowInternal.throwOnFailure(obj);
                // Order state survives only for paths starting with "job/" or "navigate/". For
                // example, "history" cancels orderJob and resets the order state, while "job/12"
                // keeps it.
                if (!AppLayoutKt.startsWith(path, "job/", false) && !AppLayoutKt.startsWith(path, "navigate/", false)) {
                    StateStore savedStateHandle = viewModel.savedStateHandle;
                    Job job = viewModel.orderJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    StateFlow stateFlow = viewModel.stateFlow;
                    Object value$iv;
                    DeliveryState current;
                    // Retries until compareAndSet succeeds against the value just read, so an
                    // update made meanwhile to stateFlow is not overwritten by a stale copy.
                    do {
                        value$iv = stateFlow.getValue();
                        current = (DeliveryState) value$iv;
                        current.getClass();
                    } while (!stateFlow.compareAndSet(value$iv, DeliveryState.copy$default(current, false, false, null, false, null, false, null, new v41(null, null, 0L, 15), null, null, null, null, null, false, null, null, null, null, 0, null, null, null, null, 0L, false, false, 134217599)));
                    // Clears the saved order id and both expected-assignment keys alongside the
                    // state reset.
                    savedStateHandle.set(null, "order_id");
                    savedStateHandle.set(null, "expected_assignment_rider_id");
                    savedStateHandle.set(null, "expected_assignment_run_id");
                }
                // This check is independent of the one above. "history" clears both order and
                // ticket state, while "ticket/3" clears only the order state.
                if (!AppLayoutKt.startsWith(path, "ticket/", false)) {
                    Job job2 = viewModel.ticketJob;
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                    viewModel.savedStateHandle.set(null, "ticket_id");
                    StateFlow stateFlow2 = viewModel.stateFlow;
                    Object value$iv;
                    DeliveryState current;
                    // Same retry loop as above, replacing a different field of the state.
                    do {
                        value$iv = stateFlow2.getValue();
                        current = (DeliveryState) value$iv;
                        current.getClass();
                    } while (!stateFlow2.compareAndSet(value$iv, DeliveryState.copy$default(current, false, false, null, false, null, false, null, null, null, null, null, null, new v41(null, null, 0L, 15), false, null, null, null, null, 0, null, null, null, null, 0L, false, false, 134213631)));
                }
                return unit;
        }
    }
}
