/*
 * Collects saved state for a set of lazily built handles and restores the registry's bundle once.
 * restoreState merges the stored bundle into restoredState and sets isDirty, so later calls skip
 * it; saveState writes restoredState plus each handle's non-empty bundle and clears isDirty again.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateProvider implements StateSaver {
   public final StateRegistry registry;
   public boolean isDirty;
   public final LazyValue handles;
   public Bundle restoredState;

   /**
    * A null registry throws NullPointerException. The handles are not built here but later,
    * through a LazyValue whose factory is made from owner.
    */
   public SavedStateProvider(StateRegistry registry, StoreOwner owner) {
      if (registry != null) {
         this.registry = registry;
         SelectionCallback factory = new SelectionCallback(owner, (byte)21);
         this.handles = new LazyValue(factory);
      } else {
         throw null;
      }
   }

   @Override
   public final Bundle saveState() {
      Bundle state = RememberLambda.bundleOf(Arrays.copyOf(new NamedValue[0], 0));
      Bundle restored = this.restoredState;
      if (restored != null) {
         state.putAll(restored);
      }

      // Handle bundles are put after restoredState, so a live handle's bundle replaces a stale
      // restored entry under the same key. Empty bundles are skipped, so they never overwrite one.
      for (Map.Entry entry : (Set<Map.Entry>)((HandlesState)this.handles.getValue()).entries.entrySet()) {
         String key = (String)entry.getKey();
         BundleSource source = (BundleSource)((SavedHandle)entry.getValue()).handle.provider;
         Bundle saved = source.saveState();
         if (!saved.isEmpty()) {
            if (key != null) {
               state.putBundle(key, saved);
            } else {
               throw null;
            }
         }
      }

      this.isDirty = false;
      return state;
   }

   public final void restoreState() {
      if (!this.isDirty) {
         // consumed is merged after restored, so the registry's values win when keys clash.
         Bundle consumed = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
         Bundle state = RememberLambda.bundleOf(Arrays.copyOf(new NamedValue[0], 0));
         Bundle restored = this.restoredState;
         if (restored != null) {
            state.putAll(restored);
         }

         if (consumed != null) {
            state.putAll(consumed);
         }

         this.restoredState = state;
         this.isDirty = true;
         HandlesState handlesState = (HandlesState)this.handles.getValue();
      }

   }
}
