/*
 * Adapts one pointer-input handler class to several gesture behaviours. The kind byte fixed at
 * construction picks the branch that runs, and target is cast to the type that branch expects.
 * Each branch starts a suspending gesture routine and returns the suspended marker unchanged.
 * Otherwise it returns the unit result.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class GestureInputHandler implements PointerInputEventHandler {
    public final byte kind;

    /**
     * The runtime type of target must match what the kind's branch casts to, or invoke fails with
     * a ClassCastException.
     */
    public final Object target;

    public GestureInputHandler(Object obj, byte kind) {
        this.kind = kind;
        target = obj;
    }

    // Each kind runs a different pointer gesture loop for its target.
    @Override
    public final Object invoke(PointerScope scope, SuspendContinuation continuation) {
        switch (kind) {
            case 0: {
                Object result = ComposeHelpers.handleEachGesture(scope, new GestureBlock((GestureReceiver) target, null, (byte) 0), continuation);
                return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitResult.INSTANCE;
            }

            case 1: {
                // boolRef and longRef are shared by several of the lambdas below, so a value one
                // lambda writes is seen by the others inside the same loop.
                FlagHolder boolRef = new FlagHolder();

                LongHolder longRef = new LongHolder();
                GestureNode node = (GestureNode) target;
                // Maps the node's local origin, packed as 0L, to root coordinates; this needs the
                // node's coordinates to be available, and the result seeds the tracked position.
                long rootOffset = NodeUtils.requireCoordinates(node).toRootPosition(0L);

                longRef.value = rootOffset;

                NodeFlagLambda nodeFlagAction = new NodeFlagLambda(node, boolRef, (byte) 3);
                ScopedLambda scopedAction = new ScopedLambda(boolRef, scope, node, (byte) 6);
                NodeLambda firstNodeAction = new NodeLambda(node, (byte) 0);
                NodeLambda secondNodeAction = new NodeLambda(node, (byte) 1);
                TrackingLambda trackingAction = new TrackingLambda(node, longRef, boolRef, (byte) 2);

                // All five actions go into one block that runs inside runInScope, so they share
                // the same flag and position holders for the whole call.
                Object result = Scopes.runInScope(new GestureLoopBlock(scope, node, nodeFlagAction, scopedAction, firstNodeAction, secondNodeAction, trackingAction, null), continuation);
                return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitResult.INSTANCE;
            }

            case 2: {
                Object result = ((PointerScopeImpl) scope).awaitEvents(new EventLoopBlock((Mapper) target, null), continuation);
                return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitResult.INSTANCE;
            }

            case 3: {
                Object result = ComposeHelpers.handleEachGesture(scope, new NodeGestureBlock((HandwritingNode) target, null), continuation);
                return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitResult.INSTANCE;
            }

            case 4: {
                // Wraps the node's tryShowContextMenu as a one-argument function reference that
                // the gesture block calls instead of a receiver object.
                FunctionRef menuReference = new FunctionRef(1, (ContextMenuNode) target, ContextMenuNode.class, "tryShowContextMenu", "tryShowContextMenu-k-4lQ0M(J)V", 0, (byte) 3);
                Object result = ComposeHelpers.handleEachGesture(scope, new GestureBlock(menuReference, null, (byte) 1), continuation);
                if (result != CoroutineState.COROUTINE_SUSPENDED) {
                    result = UnitResult.INSTANCE;
                }
                return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitResult.INSTANCE;
            }

            // Any kind other than 0 to 4 lands here, so in that case target must be a
            // HandlerState.
            default: {
                HandlerState state = (HandlerState) target;
                Object result = Scopes.runInScope(new ScopedGestureBlock(scope, state, null, (byte) 2), continuation);
                if (result != CoroutineState.COROUTINE_SUSPENDED) {
                    result = UnitResult.INSTANCE;
                }
                return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitResult.INSTANCE;
            }
        }
    }
}
