/*
 * Pairs a reassignable drag controller with a fling behavior fixed to
 * androidx.compose.foundation.gestures.a.c at construction.
 */
package unnamed;

public final class GestureState {
   public n30 dragController;
   public final p80 flingBehavior;

   public GestureState(n30 dragController) {
      p80 defaultBehavior = androidx.compose.foundation.gestures.a.c;
      this.dragController = dragController;
      this.flingBehavior = defaultBehavior;
   }
}
