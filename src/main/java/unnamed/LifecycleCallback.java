/*
 * Lifecycle hook that passes each newly created activity to ActivityInjector; a null activity
 * throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class LifecycleCallback extends ActivityCallbacksBase {
   @Override
   public void onActivityCreated(Activity activity, Bundle savedState) {
      if (activity != null) {
         int watcherState = ActivityWatcher.STATE;
         ActivityInjector.inject(activity);
      } else {
         throw null;
      }
   }
}
