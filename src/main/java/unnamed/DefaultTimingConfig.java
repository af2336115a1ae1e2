/*
 * Timing configuration that returns fixed values: a 300 ms delay, a 400 ms duration, a touch slop
 * of 16 and a zero start offset.
 */
package unnamed;

public final class DefaultTimingConfig implements TimingConfig {
    @Override
    public final long getDelayMillis() {
        return 300L;
    }

    @Override
    public final long getDurationMillis() {
        return 400L;
    }

    @Override
    public final float getTouchSlop() {
        return 16.0F;
    }

    @Override
    public final long getStartOffset() {
        return 0L;
    }
}
