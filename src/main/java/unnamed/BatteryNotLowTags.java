/*
 * Holds the battery-not-low tracker's log tag, built with the shared prefix helper.
 */
package unnamed;

public abstract class BatteryNotLowTags {
    public static final String TAG = LoggerTags.tagWithPrefix("BatteryNotLowTracker");
}
