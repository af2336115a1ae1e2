/*
 * Stores a Context chosen by a flag: byte 1 keeps the given context as it is, and any other value
 * stores its application context instead.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context appContext, byte b) {
        switch (b) {
            case 1:
                this.context = appContext;
                break;
            default:
                Context appCtx = appContext.getApplicationContext();
                this.context = appCtx;
                break;
        }
    }
}
