/*
 * Converts font sizes between sp and dp through two parallel tables of equal, nonzero length. toDp
 * and toSp call the same lookup with the tables in opposite order. equals and hashCode work on the
 * tables' contents rather than on array identity.
 */
package unnamed;

import java.util.Arrays;

public final class FontScaleConverter implements FontScaleMapping {

    public final float[] fromSpValues;
    public final float[] toDpValues;

    public FontScaleConverter(float[] fromSpValues, float[] toDpValues) {
        // Mismatched or empty tables are rejected. requireFailed reports the message, and throw
        // null raises NullPointerException if that call ever returns.
        if (fromSpValues.length != toDpValues.length || fromSpValues.length == 0) {
            StateErrors.requireFailed("Array lengths must match and be nonzero");
            throw null;
        }
        this.fromSpValues = fromSpValues;
        this.toDpValues = toDpValues;
    }

    @Override
    public float toDp(float sp) {
        return IntType.lookup(sp, this.toDpValues, this.fromSpValues);
    }

    @Override
    public float toSp(float dp) {
        // Same lookup as toDp, with the two tables passed the other way round.
        return IntType.lookup(dp, this.fromSpValues, this.toDpValues);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof FontScaleConverter)) {
            return false;
        }
        FontScaleConverter converter = (FontScaleConverter) other;
        // Arrays.equals compares element by element, so converters built from tables with the same
        // values are equal.
        return Arrays.equals(this.fromSpValues, converter.fromSpValues)
                && Arrays.equals(this.toDpValues, converter.toDpValues);
    }

    @Override
    public int hashCode() {
        // The content hashes are combined with 31, which keeps hashCode consistent with the
        // content-based equals.
        return Arrays.hashCode(this.fromSpValues) * 31 + Arrays.hashCode(this.toDpValues);
    }

    @Override
    public String toString() {
        String fromSpStr = Arrays.toString(this.fromSpValues);
        fromSpStr.getClass();
        String toDpStr = Arrays.toString(this.toDpValues);
        toDpStr.getClass();
        return "FontScaleConverter{fromSpValues=" + fromSpStr + ", toDpValues=" + toDpStr + "}";
    }
}
