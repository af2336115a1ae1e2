/*
 * A one-argument suspend lambda that pushes a transformed argument into a StateOwner. Each invoke
 * runs a fresh copy at once, and its body has no suspension point.
 */
package unnamed;

public final class StateResumeLambda extends SuspendLambdaBase implements Mapper {
    public final StateOwner holder;
    public final Object argument;

    public StateResumeLambda(StateOwner stateOwner, Object obj, Continuation continuation) {
        super(1, continuation);
        this.holder = stateOwner;
        this.argument = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        // A new instance is bound to the given continuation, and its body runs directly with Unit.
        // The result is Unit whatever the body does.
        StateResumeLambda stateResumeLambda = new StateResumeLambda(this.holder, this.argument, continuation);
        Unit unit = Unit.INSTANCE;
        stateResumeLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        StateOwner stateOwner = this.holder;
        // prepare runs before transform. The same transformed value then goes to the worker flow
        // first and the local state second, so both hold identical values.
        stateOwner.prepare();
        Object value = stateOwner.transform(this.argument);
        stateOwner.workerState.flow.setValue(value);
        stateOwner.localState.setValue(value);
        return Unit.INSTANCE;
    }
}
