/*
 * Keeps the link between a rider and this device's messaging token in a SecureSessionStore.
 * bindRider records the rider id and turns the local binding flag on, then registers success and
 * failure listeners on a task obtained from FirebaseMessaging. acceptToken stores a token and
 * reports it to the optional callback only while that flag is on and the stored rider id matches.
 * clearAssignmentNotifications turns the binding off, removes the stored values and cancels
 * assignment notifications. The methods cast prefs to SecureSessionStore, so they need an instance
 * made with the Context-based constructor.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;
import java.util.regex.Pattern;

public final class FcmRiderBinding {
    public final Object prefs;
    public final Object appContext;
    /**
     * volatile, so a callback set on one thread is visible when acceptToken reads it on another;
     * null means nobody is notified.
     */
    public volatile Object callback;

    /**
     * Stores the application context, which lives as long as the process, rather than the context
     * passed in.
     */
    public FcmRiderBinding(Context c, SecureSessionStore s) {
        this.prefs = s;
        this.appContext = c.getApplicationContext();
    }

    // In this form prefs holds the name and appContext a plain lock object
    public FcmRiderBinding(String name, FailureHandler failureHandler, Mapper mapper, TaskScope scope) {
        this.prefs = name;
        this.appContext = new Object();
    }

    public final void clearAssignmentNotifications() {
        SecureSessionStore s = (SecureSessionStore) this.prefs;
        // Each step is wrapped on its own so one failure does not stop the rest; turning the flag
        // off first makes acceptToken reject tokens even if the removals fail.
        try { s.putValue("fcm_local_binding_enabled", "0"); } catch (Throwable ig) { }
        try { s.remove2("fcm_device_token"); } catch (Throwable ig) { }
        try { s.remove2("fcm_bound_rider_id"); } catch (Throwable ig) { }
        AudioAttributes attributes = NotificationUtils.audioAttributes;
        Context context = (Context) this.appContext;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // getSystemService can return null, in which case only the stored binding is cleared.
        if (manager != null) {
            try {
                StatusBarNotification[] active = manager.getActiveNotifications();
                // A null array is treated as empty.
                if (active == null) {
                    active = new StatusBarNotification[0];
                }
                for (int i = 0; i < active.length; i++) {
                    StatusBarNotification notification = active[i];
                    String tag = notification.getTag();
                    // Only notifications whose tag starts with bhdp_assignment_ are cancelled;
                    // untagged ones are skipped.
                    if (tag != null && TextStringsKt.startsWith(tag, "bhdp_assignment_", false)) {
                        manager.cancel(notification.getTag(), notification.getId());
                    }
                }
            } catch (SecurityException ig) { }
        }
    }

    public final String getOrCreateInstallId() {
        SecureSessionStore s = (SecureSessionStore) this.prefs;
        String v = s.getValue("fcm_install_id");
        // A stored id is reused only if it is 8 to 64 characters of letters, digits, underscore or
        // hyphen; anything else is replaced.
        if (v != null && Pattern.compile("^[A-Za-z0-9_-]{8,64}$").matcher(v).matches()) {
            return v;
        }
        String r = UUID.randomUUID().toString();
        // A UUID string is 36 characters, and dropping its 4 hyphens leaves 32, so the take keeps
        // it whole and the result passes the pattern on the next call.
        String id = StringPrefixKt.take(TextStringsKt.replace(r, "-", ""), 32);
        // If saving fails the new id is still returned, but the next call will generate a
        // different one.
        try { s.putValue("fcm_install_id", id); } catch (Throwable ig) { }
        return id;
    }

    public final void bindRider(long riderId) {
        // Zero and negative ids are ignored and leave stored state unchanged.
        if (riderId <= 0) {
            return;
        }
        try {
            // If either write throws, the method returns before any listener is registered.
            SecureSessionStore sup = (SecureSessionStore) this.prefs;
            sup.putValue("fcm_bound_rider_id", String.valueOf(riderId));
            sup.putValue("fcm_local_binding_enabled", "1");
        } catch (Exception e) {
            return;
        }
        try {
            FirebaseMessaging fm;
            // getInstance runs while holding the FirebaseMessaging class lock.
            synchronized (FirebaseMessaging.class) {
                fm = FirebaseMessaging.getInstance(FirebaseAppHolder.getDefaultApp());
            }
            AsyncTask task = fm.d();
            TokenLambda mapSuccess = new TokenLambda(this, riderId, (byte) 2);
            Handler2 g1 = new Handler2(mapSuccess, (byte) 4);
            ListenerExecutor executor = ListenerExecutors.defaultExecutor;
            task.addSuccessListener(executor, g1);
            Handler2 g2 = new Handler2(this, (byte) 5);
            task.addFailureListener(executor, g2);
        } catch (IllegalStateException ise) {
            try {
                ((SecureSessionStore) this.prefs).remove2("fcm_device_token");
            } catch (Throwable ig) { }
        } catch (Exception e) {
            try {
                ((SecureSessionStore) this.prefs).remove2("fcm_device_token");
            } catch (Throwable ig2) { }
        }
    }

    public final void acceptToken(long riderId, String token) {
        boolean valid = false;
        if (token == null) return;
        int len = token.length();
        // Lengths from 20 to 4096 inclusive pass; a 19- or 4097-character token returns with no
        // effect.
        if (len < 20 || len >= 4097) return;

        for (int i = 0; i < token.length(); i++) {
            // A single control character, such as a newline, rejects the whole token.
            if (Character.isISOControl(token.charAt(i))) {
                return;
            }
        }

        boolean matched = false;
        try {
            // A token is accepted only while the flag is "1" and the stored rider id parses to
            // exactly riderId, so a token arriving after clearAssignmentNotifications or for
            // another rider is dropped; a failed read counts as no match.
            if (Equality.areEqual(((SecureSessionStore) this.prefs).getValue("fcm_local_binding_enabled"), "1")) {
                String b = ((SecureSessionStore) this.prefs).getValue("fcm_bound_rider_id");
                if (b != null) {
                    Long parsed = TextStringsKt.toLongOrNull(b);
                    if (parsed != null && parsed.longValue() == riderId) {
                        matched = true;
                    }
                }
            }
            valid = matched;
        } catch (Throwable t) {
            valid = false;
        }

        if (valid) {
            // Storing the token and notifying the callback fail independently, so a failed write
            // still lets the callback run.
            try {
                ((SecureSessionStore) this.prefs).putValue("fcm_device_token", token);
            } catch (Throwable ig) { }
            try {
                // The volatile field is read once into a local, so the null check and the call see
                // the same value.
                TokenCallback cb = (TokenCallback) this.callback;
                if (cb != null) {
                    // An install id is created here if no valid one is stored yet.
                    String installId = getOrCreateInstallId();
                    cb.onTokenBound(riderId, token, installId);
                }
            } catch (Throwable ig) { }
        }
    }
}
