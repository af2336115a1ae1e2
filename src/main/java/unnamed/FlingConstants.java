/*
 * Reads the platform scroll friction once at class load and keeps a fixed decay rate alongside
 * that rate minus one.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class FlingConstants {
    public static final float scrollFriction;
    public static final double decayRate;
    public static final double decayRateMinusOne;

    static {
        double d;
        float scrollFriction2 = ViewConfiguration.getScrollFriction();
        scrollFriction = scrollFriction2;
        d = 2.3582018154259448;
        decayRate = d;
        decayRateMinusOne = d - 1.0d;
    }
}
