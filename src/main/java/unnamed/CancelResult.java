/*
 * Immutable result of a cancellation check that pairs a cancelled flag with an optional
 * CancellationException. Two shared instances without a cause are built once, when the class
 * loads.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelResult {
   public static CancelResult NOT_CANCELLED;
   public static CancelResult CANCELLED;
   public final boolean cancelled;
   public final CancellationException cause;

   static {
      // When Flags.enabled is true, the two shared instances are left null instead of being built.
      if (Flags.enabled) {
         NOT_CANCELLED = null;
         CANCELLED = null;
      } else {
         NOT_CANCELLED = new CancelResult(false, null);
         CANCELLED = new CancelResult(true, null);
      }
   }

   public CancelResult(boolean cancelled, CancellationException cause) {
      this.cancelled = cancelled;
      this.cause = cause;
   }
}
