/*
 * Holds one of several payloads chosen by a variant byte: a keyed context element (0), a thread
 * pool (1), per-dimension spring specs (5), one shared spring spec (6), a vectorized spec wrapping
 * a nested holder (8), or a weak reference (10). The duration, value, velocity and end-velocity
 * methods cast value to VectorizedFloatSpec, so they only work on holders built by the constructor
 * that sets variant 8. getAnimation serves the nested variant-5 or variant-6 holder that this
 * constructor builds. value is public and mutable; the byte-only constructor leaves it null.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AnimationSpecHolder implements VectorizedAnimationSpec {
    public final byte variant;
    public Object value;

    public AnimationSpecHolder(Object value, byte variant) {
        this.variant = variant;
        this.value = value;
    }

    public AnimationSpecHolder(float primary, float secondary, ValueVector thresholds) {
        this.variant = 8;
        int[] indices = SpecConstants.INDICES;
        // A non-null thresholds vector gives one spring spec per dimension (variant 5). Without
        // it, every dimension shares one spec whose third argument is 0.01f (variant 6).
        AnimationSpecHolder animations = thresholds != null
                ? new AnimationSpecHolder(thresholds, primary, secondary)
                : new AnimationSpecHolder(primary, secondary);
        this.value = new VectorizedFloatSpec(animations);
    }

    public AnimationSpecHolder(ContextElement element) {
        this.variant = 0;
        this.value = new KeyedElement(ElementKeys.DEFAULT, element);
    }

    public AnimationSpecHolder(TrackedObject target) {
        this.variant = 10;
        this.value = new WeakReference<>(target);
    }

    public AnimationSpecHolder(PoolThreadFactory threadFactory) {
        this.variant = 1;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        // Core size 0, an unbounded maximum and a SynchronousQueue mean each submitted task goes
        // straight to an idle thread or a newly created one. Threads left idle end after 60
        // seconds.
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, queue, threadFactory);
    }

    public AnimationSpecHolder(byte variant) {
        this.variant = variant;
    }

    public AnimationSpecHolder(float primary, float secondary) {
        this.variant = 6;
        this.value = new SpringFloatSpec(primary, secondary, 0.01f);
    }

    public AnimationSpecHolder(ValueVector thresholds, float primary, float secondary) {
        this.variant = 5;
        int size = thresholds.getSize();
        SpringFloatSpec[] specs = new SpringFloatSpec[size];
        // Example: thresholds of size 3 give three specs that share primary and secondary but take
        // thresholds.get(0), get(1) and get(2) as their third argument.
        for (int i = 0; i < size; i++) {
            specs[i] = new SpringFloatSpec(primary, secondary, thresholds.get(i));
        }
        this.value = specs;
    }

    @Override
    public final boolean isInfinite() {
        return false;
    }

    @Override
    public final long getDurationNanos(ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        return ((VectorizedFloatSpec) this.value).getDurationNanos(initialValue, targetValue, initialVelocity);
    }

    // Per-dimension spec for vector animations, a shared one otherwise.
    public final FloatSpec getAnimation(int index) {
        switch (this.variant) {
            case 5:
                // Throws ArrayIndexOutOfBoundsException when index lies outside the thresholds
                // size used to build the array.
                return ((SpringFloatSpec[]) this.value)[index];
            case 6:
                return (SpringFloatSpec) this.value;
            default:
                return (FloatSpec) this.value;
        }
    }

    @Override
    public final ValueVector getValueFromNanos(long playTimeNanos, ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        return ((VectorizedFloatSpec) this.value).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final ValueVector getVelocityFromNanos(long playTimeNanos, ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        return ((VectorizedFloatSpec) this.value).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final ValueVector getEndVelocity(ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        return ((VectorizedFloatSpec) this.value).getEndVelocity(initialValue, targetValue, initialVelocity);
    }
}
