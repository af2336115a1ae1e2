/*
 * Continuation for Converter.execute: on resume it stores the result, flags state, re-enters
 * execute with itself and returns COROUTINE_SUSPENDED.
 */
package unnamed;

public final class SuspendRestart extends ContinuationImpl {
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
      this.result = result;
      // high bit marks the call as being resumed
      this.state |= Integer.MIN_VALUE;
      Converter.execute(this);
      return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    public SuspendRestart(Continuation continuation) {
      super(continuation);
    }
}
