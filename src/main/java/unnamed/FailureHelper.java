/*
 * Pulls the exception out of a ResultFailure result and returns null for any other value,
 * including null.
 */
package unnamed;

import java.io.Serializable;

public abstract class FailureHelper implements Serializable {

    public static final Throwable exceptionOrNull(Object result) {
        Throwable exception;
        if (result instanceof ResultFailure) {
            exception = ((ResultFailure) result).exception;
        } else {
            exception = null;
        }
        return exception;
    }
}
