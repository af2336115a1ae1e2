/*
 * Picks the dispatcher once, at class load, and exposes it through the main field.
 */
package unnamed;

/**
 * Holds the dispatcher used for delays: the main dispatcher when the
 * kotlinx.coroutines.main.delay property is true, otherwise the default dispatcher.
 */
public abstract class MainDispatcherHolder {

   public static final CoroutineDispatcher main;

   static {
      int settingsFlag = CoroutineSettings.initFlag;
      String property = null;
      try {
         // A SecurityException leaves property null, which selects DefaultDispatcher.
         property = System.getProperty("kotlinx.coroutines.main.delay");
      } catch (SecurityException e) {}

      CoroutineDispatcher dispatcher;
      // parseBoolean accepts only "true", in any case, so a value such as "1" also selects
      // DefaultDispatcher.
      if (property != null ? !Boolean.parseBoolean(property) : true) {
         dispatcher = DefaultDispatcher.INSTANCE;
      } else {
         SchedulerDispatcher scheduler = DispatcherDefaults.scheduler;
         MainDispatcher mainDispatcher = MainDispatcherRegistry.dispatcher;
         dispatcher = mainDispatcher;
         MainDispatcher immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
         // With no registered main dispatcher, DefaultDispatcher is used.
         if (dispatcher == null) {
            dispatcher = DefaultDispatcher.INSTANCE;
         }
      }
      main = dispatcher;
   }
}
