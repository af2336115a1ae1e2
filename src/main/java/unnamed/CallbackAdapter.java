/*
 * Forwards lifecycle callbacks to a target: stop and release both call release() when the target
 * is Releasable, and otherwise pass the target and a new LeftCompositionException to
 * ObjectUtils.check. Attach does nothing.
 */
package unnamed;

public final class CallbackAdapter implements Lifecycle {
    public final Target target;

    public CallbackAdapter(Target target) {
        this.target = target;
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onStop() {
        Target target = this.target;
        if (target instanceof Releasable) {
            ((Releasable) target).release();
            return;
        }
        ObjectUtils.check(target, new LeftCompositionException((byte) 1));
    }

    @Override
    public final void onRelease() {
        Target target = this.target;
        if (target instanceof Releasable) {
            ((Releasable) target).release();
            return;
        }
        ObjectUtils.check(target, new LeftCompositionException((byte) 1));
    }
}
