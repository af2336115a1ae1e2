/*
 * Supplier that reports whether a progress state's current value is above zero.
 */
package unnamed;

public final class PositiveProgressPredicate extends LambdaBase implements Supplier {
    public final byte kind;
    public final ProgressState state;

    public PositiveProgressPredicate(ProgressState state, byte kind) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object get() {
        // Every kind value reaches the same branch. A progress of zero, or NaN, yields false.
        switch (this.kind) {
            case 0:
            default:
                return Boolean.valueOf(((Number) this.state.progress.getValue()).floatValue() > 0.0f);
        }
    }
}
