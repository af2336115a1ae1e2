/*
 * Continuation object for RiderRepository.load. On resume it stores the result, flags label and
 * calls load again, passing itself.
 */
package unnamed;

import org.json.JSONException;

public final class JsonSuspendContinuation extends ContinuationImpl {
   public PendingState pending;
   public Object result;
   public int label;
   public final RiderRepository repository;

   public JsonSuspendContinuation(RiderRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) throws JSONException, ApiException {
      this.result = result;
      // The sign bit of label is set before load is re-entered with this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.repository.load(null, this);
   }
}
