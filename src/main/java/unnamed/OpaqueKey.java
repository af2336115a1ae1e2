/*
 * Wraps a string key, with equality and hashing delegated to that string. A null key makes
 * hashCode, and equals against another key, throw NullPointerException.
 */
package unnamed;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof OpaqueKey) && this.key.equals(((OpaqueKey) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        // Renders as "OpaqueKey(key=" followed by the key, closed by the ')' that appendClosed
        // appends.
        return TextHelpers.appendClosed(new StringBuilder("OpaqueKey(key="), this.key, ')');
    }
}
