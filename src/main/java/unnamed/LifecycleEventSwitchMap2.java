/*
 * Builds a lookup from LifecycleEvent ordinals to case numbers 1 to 4 for start, stop, resume and
 * pause; every other event stays 0.
 */
package unnamed;

public abstract class LifecycleEventSwitchMap2 {
   public static final int[] $SwitchMap$unnamed$LifecycleEvent;

   static {
      int[] map = new int[LifecycleEvent.values().length];
      // NoSuchFieldError is swallowed, so a missing constant leaves its entry at 0 instead of
      // failing class initialisation.
      try {
         map[LifecycleEvent.ON_START.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[LifecycleEvent.ON_STOP.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[LifecycleEvent.ON_RESUME.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$LifecycleEvent = map;
   }
}
