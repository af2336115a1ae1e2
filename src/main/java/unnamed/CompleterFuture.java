/*
 * A future whose pending description shows its completer state's tag, or a warning when the held
 * reference no longer yields that state.
 */
package unnamed;

public final class CompleterFuture extends FutureBase {
    public final CompleterHolder completer;

    public CompleterFuture(CompleterHolder completer) {
        this.completer = completer;
    }

    @Override
    public final String pendingToString() {
        CompleterState safe = (CompleterState) this.completer.completerRef.get();
        if (safe == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + safe.tag + "]";
    }
}
