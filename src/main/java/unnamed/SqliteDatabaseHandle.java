/*
 * Closeable database handle exposing its connection and a write-ahead-logging toggle.
 */
package unnamed;

import java.io.Closeable;

public abstract interface SqliteDatabaseHandle extends Closeable {
   public abstract SqliteConnection getConnection();
   public abstract void setWriteAheadLoggingEnabled(boolean b);
}
