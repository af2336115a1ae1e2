/*
 * Groups providers and config for a store. Closing it closes the StoreHandle taken from
 * closeableProvider and leaves the other fields untouched.
 */
package unnamed;

import java.io.Closeable;

public final class ManagedResources implements Closeable {
   public InstanceProvider contextProvider;
   public ServiceConfig dataStore;
   public InstanceProvider clockProvider;
   public TypedHolder holder;
   public InstanceProvider closeableProvider;
   public InstanceProvider scopeProvider;

   @Override
   public final void close() {
      ((StoreHandle)this.closeableProvider.get()).close();
   }
}
