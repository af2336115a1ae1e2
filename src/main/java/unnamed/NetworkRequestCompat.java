/*
 * Wraps an Android NetworkRequest as a value: equality, hash code and string form all come from
 * the wrapped request.
 */
package unnamed;

import android.net.NetworkRequest;

public final class NetworkRequestCompat {
    public final NetworkRequest wrapped;
    public static final String TAG;

    public NetworkRequestCompat(NetworkRequest wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NetworkRequestCompat)) return false;
        NetworkRequestCompat that = (NetworkRequestCompat) other;
        if (!Equality.areEqual(this.wrapped, that.wrapped)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        NetworkRequest nr = this.wrapped;
        // A null wrapped request hashes to 0, which matches equals treating two null-wrapping
        // instances as equal.
        return nr == null ? 0 : nr.hashCode();
    }

    @Override
    public final String toString() {
        return "NetworkRequestCompat(wrapped=" + this.wrapped + ")";
    }

    static {
        // TAG is built once when the class loads, from the fixed class name.
        TAG = LoggerTags.makeTag("NetworkRequestCompat");
    }
}
