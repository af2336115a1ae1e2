/*
 * A composition exception whose message is chosen by x: 1 gives the coroutine-scope message, and
 * any other value gives the rememberCoroutineScope message.
 */
package unnamed;

public final class LeftCompositionException extends CompositionException {
    public LeftCompositionException(byte x) {
        super(
            x == 1 ? "The coroutine scope left the composition" : "rememberCoroutineScope left the composition", 
            (byte) 1
        );
    }
}
