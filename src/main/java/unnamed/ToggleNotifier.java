/*
 * Forwards an enabled flag to the owner's Handler as message code 1, with the boxed Boolean as its
 * payload, so it is processed on that handler's thread.
 */
package unnamed;

import android.os.Handler;

public final class ToggleNotifier implements StateNotifier {
   public final ToggleOwner owner;

   public ToggleNotifier(ToggleOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void postState(boolean enabled) {
      Boolean value = enabled;
      Handler handler = this.owner.handler;
      handler.sendMessage(handler.obtainMessage(1, value));
   }
}
