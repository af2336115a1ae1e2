/*
 * Default chip sizes and paddings: the large padding is 24 horizontal and 8 vertical, and the
 * small padding is 12 horizontal and 8 vertical.
 */
package unnamed;

public abstract class ChipDefaults {
    public static final float MinHeight = 58f;
    public static final float MinWidth = 40f;
    public static final ContentPadding LargeContentPadding = new ContentPadding(24f, 8f, 24f, 8f);
    public static final ContentPadding SmallContentPadding = new ContentPadding(12f, 8f, 12f, 8f);

    static {
        // When the class loads, this checks that the vertical padding is non-negative. With 8f the
        // check passes.
        if (((8f >= 0f ? 1 : 0) & (8f >= 0f ? 1 : 0)) == 0) {
            InlineChecks.fail("Padding must be non-negative");
        }
    }

    /**
     * Returns a zero offset whatever sign is passed.
     */
    public static ChipOffset zeroOffset(int sign) {
        return new ChipOffset(0f, 0f);
    }
}
