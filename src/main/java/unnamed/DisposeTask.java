/*
 * Reverses one earlier registration: run casts target and argument to the types that kind implies
 * and calls the matching unregister, remove, dispose, release or close step. Every case returns
 * after its own work. Any throwable raised inside a case, including checked exceptions from close,
 * leaves run unwrapped through rethrow. For the default case, shared state lives in the insets
 * holder's attach count, so cleanup there depends on how many disposals have already run.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

// Undoes a registration; the kind selects which one.
public final class DisposeTask implements Task {
    /**
     * Selects the case in run. Values 0 to 11 have their own branch; every other value, negative
     * bytes included, reaches the insets-holder default.
     */
    public final byte kind;
    /**
     * Object the registration was made on. A type that does not match kind makes run throw
     * ClassCastException.
     */
    public final Object target;
    /**
     * Registered listener, key or helper. For kind 8 it may be null, in which case the frame is
     * cleared without being emitted.
     */
    public final Object argument;

    public DisposeTask(Object target, Object argument, byte kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
    }

    @Override
    public final void run() {
      try {
        byte action = this.kind;
        Object payload = this.argument;
        Object receiver = this.target;
        switch (action) {
          // Kinds 0 and 1 differ only in the callback type cast; both unregister through the
          // target's application context.
          case 0:
            ((Context) receiver).getApplicationContext().unregisterComponentCallbacks((ConfigCallbacks) payload);
            return;
          case 1:
            ((Context) receiver).getApplicationContext().unregisterComponentCallbacks((TrimCallbacks) payload);
            return;
          // Kind 2 removes a settings observer from the content resolver passed as target.
          case 2:
            ((ContentResolver) receiver).unregisterContentObserver((SettingsObserver) payload);
            return;
          // Kind 3 removes the observer from the registry of the request's host, not from the
          // request itself.
          case 3:
            ((Request2) receiver).host.registry.removeObserver((StateObserver) payload);
            return;
          case 4:
            {
              ObserverGroup group = (ObserverGroup) receiver;
              GroupObserver observer = (GroupObserver) payload;
              ObserverGroup that = group;
              // Removal is delegated to the group's source, which holds the actual registration.
              that.source.unregister(observer);
              return;
            }
          // Kind 5 removes the argument from the result's sink. The argument is not cast, so any
          // object is accepted.
          case 5:
            ((Result2) receiver).sink.remove(payload);
            return;
          case 6:
            {
              ListState currentState = (ListState) receiver;
              EntryHost emitImpl = (EntryHost) payload;

              // Disposes each request currently held in the list state through the entry host's
              // state; an empty list does nothing.
              for (Request2 selected : (List<Request2>) currentState.getValue()) {
                emitImpl.getState().dispose(selected);
              }
              return;
            }
          case 7:
            {
              HolderRefs bindings = (HolderRefs) receiver;
              ControllerHolder controller = (ControllerHolder) payload;
              // A set primary only releases the delegate. Otherwise secondary must be set for the
              // bag to be emptied; with neither set, the call reaches Logger2.fail.
              if (bindings.primary != null) {
                controller.delegate.release();
              } else {
                if (bindings.secondary != null) {
                  CloseableBag disposer = controller.disposer;
                  ArrayList<Clearable> consumers = disposer.consumers;
                  CopyOnWriteArrayList<AutoCloseable> closables = disposer.closeables;

                  // A CopyOnWriteArrayList iterator walks a snapshot, so closables added while
                  // closing are not visited but are still dropped by the clear that follows.
                  Iterator<AutoCloseable> iterator = closables.iterator();
                  iterator.getClass();

                  while (iterator.hasNext()) {
                    AutoCloseable closable = iterator.next();
                    if (closable instanceof AutoCloseable) {
                      // If close throws, iteration stops, neither list is cleared, and the
                      // exception propagates out of run.
                      closable.close();
                      continue;
                    }
                    if (closable instanceof ExecutorService) {
                      ExecutorService executor = (ExecutorService) closable;
                      if (executor != ForkJoinPool.commonPool()) {
                        boolean done = executor.isTerminated();
                        if (!done) {
                          executor.shutdown();
                          boolean interrupted = false;
                          while (!done) {
                            try {
                              done = executor.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                              if (!interrupted) {
                                executor.shutdownNow();
                                interrupted = true;
                              }
                            }
                          }
                          if (interrupted) {
                            Thread.currentThread().interrupt();
                          }
                        }
                      }
                      continue;
                    }
                    if (closable instanceof TypedArray) {
                      ((TypedArray) closable).recycle();
                      continue;
                    }
                    throw new IllegalArgumentException();
                  }
                  closables.clear();
                  int i = 0;
                  int size = consumers.size();
                  // The size is taken before the loop, so consumers added by a clear call are not
                  // cleared here but are removed by the following consumers.clear.
                  while (i < size) {
                    Clearable consumer = (Clearable) consumers.get(i++);
                    consumer.clear();
                  }
                  consumers.clear();
                  return;
                }
                Logger2.fail("Unreachable");
              }
              return;
            }
          case 8:
            {
              MutableState snapState = (MutableState) receiver;
              // Acts only when a frame is pending. It wraps the frame in a FrameEvent, hands it to
              // the observer if one was supplied, then resets the state to null so the same frame
              // is not emitted twice.
              PendingFrame frame = (PendingFrame) snapState.getValue();
              if (frame != null) {
                FrameEvent handle = new FrameEvent(frame);
                SuspendFunctionWithReceiver obs = (SuspendFunctionWithReceiver) payload;
                if (obs != null) {
                  obs.emit(handle);
                }
                snapState.setValue(null);
              }
              return;
            }
          case 9:
            {
              ViewRegistry registry = (ViewRegistry) receiver;
              ViewRegistry observer = (ViewRegistry) payload;
              // Kind 9 detaches a child registry from its parent's children.
              registry.children.remove(observer);
              return;
            }
          case 10:
            {
              ViewRegistry ctrl = (ViewRegistry) receiver;
              EntryArgs args = (EntryArgs) payload;
              ctrl.getClass();
              // Kind 10 reads the entry key from the args state at run time; if the state holds
              // null, nothing is removed. Kind 11 below removes a key fixed when the task was
              // built.
              EntryValue lateData = (EntryValue) args.state.getValue();
              if (lateData != null) {
                EntryKey executor = lateData.key;
                ctrl.entries.remove(executor);
              }
              return;
            }
          case 11:
            {
              ViewRegistry manager = (ViewRegistry) receiver;
              EntryKey result = (EntryKey) payload;
              manager.entries.remove(result);
              return;
            }
          default:
            {
              InsetsHolder obs = (InsetsHolder) receiver;
              View v = (View) payload;
              // Only the disposal that brings the count to exactly zero clears the insets listener
              // and animation callback and removes the attach listener. For example, a count of 2
              // becomes 1 and nothing is cleared; the next run makes it 0 and clears all three.
              int count = obs.attachCount - 1;
              obs.attachCount = count;
              if (count == 0) {
                int version = ViewSupport.version;
                InsetsListeners.setListener(v, null);
                AnimationCallbacks.setCallback(v, null);
                v.removeOnAttachStateChangeListener(obs.attachListener);
              }
              return;
            }
        }
      } catch (Throwable thrown) {
        // close() may throw checked exceptions; pass them on unchanged
        throw rethrow(thrown);
      }
    }

    /**
     * The unchecked cast to the type variable is erased, so any throwable, checked or not, is
     * thrown as is. The RuntimeException return type only lets callers write throw
     * rethrow(thrown).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
}
