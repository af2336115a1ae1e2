/*
 * A fixed version, 2.2.10, packed into one int; ordering, equality and hashing all use that packed
 * code.
 */
package unnamed;

public final class Version implements Comparable {
    /**
     * Shared instance; every Version has the same code because the constructor takes no input.
     */
    public static final Version CURRENT = new Version();

    public final int code;

    public Version() {
        // 2.2.10 packed as major, minor and patch.
        this.code = (65536 * 2) + (256 * 2) + 10;
    }

    @Override
    public final int compareTo(Object other) {
        Version version = (Version) other;
        // Returns the difference of packed codes: negative, zero or positive.
        return this.code - version.code;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal;
        if (this == other) {
            equal = true;
        } else {
            equal = false;
            Version version;
            if (other instanceof Version) {
                version = (Version) other;
            } else {
                version = null;
            }
            if (version != null && this.code == version.code) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        return "2.2.10";
    }
}
