/*
 * Value holder for a fling's initial velocity, distance and duration, compared field by field.
 */
package unnamed;

public final class FlingInfo {
    public final float initialVelocity;
    public final float distance;
    public final long duration;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlingInfo)) {
            return false;
        }
        FlingInfo other = (FlingInfo) o;
        // Float.compare, unlike ==, treats NaN as equal to itself and tells 0.0f apart from -0.0f.
        // This keeps equals consistent with the float hashes.
        return Float.compare(this.initialVelocity, other.initialVelocity) == 0 &&
                Float.compare(this.distance, other.distance) == 0 &&
                this.duration == other.duration;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded from the velocity. The distance is folded in through hashFloat with a
        // multiplier of 31, and the duration hash is added last.
        int result = Float.hashCode(this.initialVelocity);
        return Long.hashCode(this.duration) + Errors.hashFloat(this.distance, result * 31, 31);
    }

    @Override
    public final String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ")";
    }
}
