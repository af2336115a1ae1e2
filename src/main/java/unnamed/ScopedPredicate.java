/*
 * Predicate wrapper that runs its delegate with a Scope installed in the thread-local
 * ScopeContext.CURRENT_SCOPE. The Scope is created lazily, once per shared AtomicReference, and
 * then reused by every later call. Whatever scope was current before the call is restored
 * afterwards.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

public final class ScopedPredicate implements Predicate {
   public final AtomicReference cache;
   public final ScopeOwner owner;
   public final Predicate delegate;

   public ScopedPredicate(AtomicReference cache, ScopeOwner owner, Predicate delegate) {
      this.cache = cache;
      this.owner = owner;
      this.delegate = delegate;
   }

   @Override
   public final boolean test(Object value) {
      Predicate delegate = this.delegate;
      ThreadLocal currentScope = ScopeContext.CURRENT_SCOPE;
      AtomicReference cache = this.cache;
      Scope scope = (Scope) cache.get();
      if (scope == null) {
         ScopeOwner owner = this.owner;
         // Several threads can build a Scope at the same time. Only the one that wins the
         // compare-and-set is kept, and the rest are discarded.
         Scope created = new Scope(owner, owner.createScope());
         // only the first thread's scope is published; others spin until it is visible
         while (!cache.compareAndSet(null, created) && cache.get() == null) {
         }
         scope = (Scope) cache.get();
      }
      // The previous value is saved and put back in finally, so nested calls and exceptions leave
      // the thread's scope unchanged.
      Scope previous = (Scope) currentScope.get();
      currentScope.set(scope);
      try {
         return delegate.test(value);
      } finally {
         currentScope.set(previous);
      }
   }
}
