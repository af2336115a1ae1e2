// A host stand-in: Play services are absent under Robolectric, so the real
// FirebaseMessaging.getToken fails with MISSING_INSTANCEID_SERVICE. This shadow hands out a
// generated FCM token instead; it stays the same until the app calls deleteToken.
package stubs.host

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

@Implements(FirebaseMessaging::class)
class FirebaseMessagingStandIn {
    @Implementation
    protected fun getToken(): Task<String> = Tasks.forResult(currentToken())

    @Implementation
    protected fun deleteToken(): Task<Void> {
        synchronized(FirebaseMessagingStandIn) { token = null }
        return Tasks.forResult(null)
    }

    companion object {
        /** The token handed out last; null before the first getToken and after deleteToken. */
        @Volatile
        var token: String? = null
            private set

        /** Shaped like an FCM registration token: an instance id, a colon, then a long opaque part. */
        fun currentToken(): String = synchronized(FirebaseMessagingStandIn) {
            token ?: (UUID.randomUUID().toString().replace("-", "").take(22) + ":APA91b" +
                UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", ""))
                .also { token = it }
        }

        /** Replaces the token, as FCM does when it rotates one (the app then hears of it in onNewToken). */
        fun rotate(): String = synchronized(FirebaseMessagingStandIn) { token = null; currentToken() }

        @Resetter
        @JvmStatic
        fun reset() {
            token = null
        }
    }
}
