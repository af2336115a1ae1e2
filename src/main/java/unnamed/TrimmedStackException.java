/*
 * An IllegalArgumentException that drops frames belonging to ExceptionHelper from its stack trace
 * when the trace is filled in. The trace then starts at that helper's caller.
 */
package unnamed;

import java.util.ArrayList;

public final class TrimmedStackException extends IllegalArgumentException {
    /**
     * This static field is set when the class loads, before any instance exists. It is therefore
     * ready when the Throwable constructor calls fillInStackTrace.
     */
    public static final String className = ExceptionHelper.class.getName();

    public TrimmedStackException(String message) {
        super(message);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        super.fillInStackTrace();
        StackTraceElement[] stackTrace = getStackTrace();
        ArrayList arrayList = new ArrayList();
        // The remaining frames keep their order; frames from any other class stay in the trace.
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (!stackTraceElement.getClassName().equals(className)) {
                arrayList.add(stackTraceElement);
            }
        }
        setStackTrace((StackTraceElement[]) arrayList.toArray(new StackTraceElement[0]));
        return this;
    }
}
