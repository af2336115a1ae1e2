/*
 * Shares one process-wide AtomicReference that starts out holding StateDefaults.INSTANCE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SharedStateHolder {
   public static final AtomicReference state = new AtomicReference<>(StateDefaults.INSTANCE);
}
