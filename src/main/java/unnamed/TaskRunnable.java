/*
 * Runnable whose kind selects the work. Every non-zero kind refreshes layout-bounds debugging for
 * each attached LayoutHost, holding the lock on the shared host vector while it runs.
 */
package unnamed;

import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class TaskRunnable implements Runnable {
   public final byte kind;

   public TaskRunnable(byte kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
            break;
         default:
            ObjectVector hosts = LayoutHost.ATTACHED_HOSTS;
            // The lock keeps content and size consistent while the hosts are walked.
            synchronized(hosts) {
               int sdk = Build.VERSION.SDK_INT;
               Object[] content = hosts.content;
               int size = hosts.size;
               // Below API 30 each host re-reads the debug flag, and only a host whose flag
               // changed has its tree invalidated. From API 30 on, every host's tree is
               // invalidated without a check.
               if (sdk < 30) {
                  for(int index = 0; index < size; ++index) {
                     LayoutHost host = (LayoutHost)content[index];
                     boolean showLayoutBounds = host.getShowLayoutBounds();
                     Class propertiesClass = LayoutHost.PROPERTIES_CLASS;
                     host.setShowLayoutBounds(DebugFlags.isLayoutBoundsEnabled());
                     if (showLayoutBounds != host.getShowLayoutBounds()) {
                        LayoutHost.invalidateTree(host.getRoot());
                     }
                  }

               } else {
                  for(int index = 0; index < size; ++index) {
                     LayoutHost.invalidateTree(((LayoutHost)content[index]).getRoot());
                  }

               }
            }
      }

   }
}
