/*
 * Resumption object for CoroutineOwner.execute. It keeps the resumed result and re-enters execute
 * on the owner it was built with, passing itself as the continuation.
 */
package unnamed;

public final class SuspendLambdaContinuation extends ContinuationImpl {
   public CoroutineOwner savedOwner;
   public Object value;
   public Object result;
   public int label;
   public final CoroutineOwner coroutineOwner;

   public SuspendLambdaContinuation(CoroutineOwner owner, Continuation completion) {
      super(completion);
      this.coroutineOwner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit to mark the call as resumed.
      this.label |= -2147483648;
      return this.coroutineOwner.execute(null, this);
   }
}
