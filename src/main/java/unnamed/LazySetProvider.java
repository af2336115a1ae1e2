/*
 * On the first get, builds a concurrent set from the values of pendingProviders, caches it and
 * drops the providers. Every later call returns a read-only view of that cached set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetProvider implements ValueProvider {
   public volatile Set pendingProviders;
   public volatile Set cachedSet;

   @Override
   public final Object get() {
      if (this.cachedSet == null) {
         synchronized(this) {
            if (this.cachedSet == null) {
               Set set = Collections.newSetFromMap(new ConcurrentHashMap<>());
               synchronized(this) {
                  for (ValueProvider provider : (Set<ValueProvider>)this.pendingProviders) {
                     set.add(provider.get());
                  }

                  this.cachedSet = set;
                  this.pendingProviders = null;
               }
            }
         }
      }

      return Collections.unmodifiableSet(this.cachedSet);
   }
}
