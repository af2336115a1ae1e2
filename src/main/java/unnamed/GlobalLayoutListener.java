/*
 * Forwards every global layout pass of the observed view tree to host.refreshLayout, keeping no
 * state of its own.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final LayoutHost host;

   public GlobalLayoutListener(LayoutHost host) {
      this.host = host;
   }

   @Override
   public final void onGlobalLayout() {
      this.host.refreshLayout();
   }
}
