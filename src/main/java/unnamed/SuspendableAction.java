/*
 * Contract for an action that first converts a raw value with convert and then runs with the
 * converted value under a continuation.
 */
package unnamed;

public interface SuspendableAction
{
    Object run(SuspendContinuation continuation, Object converted);
    Object convert(Object raw);
}
