/*
 * Executor that runs each task synchronously on the calling thread. The two shared instances
 * differ only in their kind byte, and every kind, unknown ones included, runs the task inline.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
   public static final InlineExecutor DIRECT;
   public static final InlineExecutor IMMEDIATE;
   public final byte kind;

   static {
      DIRECT = new InlineExecutor((byte)0);
      IMMEDIATE = new InlineExecutor((byte)1);
   }

   public InlineExecutor(byte kind) {
      this.kind = kind;
   }

   @Override
   public final void execute(Runnable runnable) {
      switch (this.kind) {
         case 0:
            runnable.run();
            break;
         case 1:
            runnable.run();
            break;
         default:
            runnable.run();
      }

   }
}
