/*
 * Single-float animation vector; copyWithSize keeps the float and takes the new size argument.
 */
package unnamed;

public final class FloatAnimationVector extends AnimationVector {
    public float value;

    public FloatAnimationVector(float f, long j) {
        super(j);
        this.value = f;
    }

    @Override
    public final void copyFrom(AnimationVector animationVector) {
        // Throws NullPointerException on a null source, and a source of any other subclass fails
        // the cast below.
        animationVector.getClass();
        this.value = ((FloatAnimationVector) animationVector).value;
    }

    @Override
    public final AnimationVector copyWithSize(long j) {
        return new FloatAnimationVector(this.value, j);
    }
}
