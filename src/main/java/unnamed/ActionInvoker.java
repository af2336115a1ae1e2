/*
 * Adapts a ContentAction into a two-argument composable function: invoke treats its first argument
 * as the Composer, renders the action with the stored scope and the flags from
 * Refs.changedFlags(7), and returns Unit.
 */
package unnamed;

public final class ActionInvoker implements ComposableFunction {
    public final byte kind;
    public final ContentAction action;
    public final ValueSupplier scope;

    public ActionInvoker(ContentAction action, ValueSupplier scope, int kind, byte b) {
        this.kind = b;
        this.action = action;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The zero kind and every other kind lead to the same render call and Unit result.
        switch (this.kind) {
            case 0:
                this.action.render(this.scope, (Composer) obj, Refs.changedFlags(7));
                return Unit.INSTANCE;
            default:
                this.action.render(this.scope, (Composer) obj, Refs.changedFlags(7));
                return Unit.INSTANCE;
        }
    }
}
