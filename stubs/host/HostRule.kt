/*
 * Host stand-in: what Android itself does around the app, for tests and the start command under Robolectric.
 * Robolectric has already created the Application; this rule then starts the backend stand-in on this machine,
 * trusts its certificate, installs the device key store stand-in, creates the content providers that the
 * manifest declares (androidx.startup for WorkManager and ProcessLifecycleOwner, Firebase's init provider) as the
 * OS would, and gives MediaPlayer its media info. Library singletons from an earlier test's Application are
 * dropped first, as a new process would have none, and the device is online on a validated network (Robolectric's
 * default network lacks the capabilities that WorkManager's CONNECTED constraint asks for).
 */
package stubs.host

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.ralsalio.deliverypartner.alerts.AssignmentAlertRuntime
import com.ralsalio.deliverypartner.alerts.BharatiFirebaseMessagingService
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.nio.file.Files
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import stubs.backend.Backend

class HostRule : ExternalResource() {
    lateinit var backend: Backend
        private set

    public override fun before() {
        AndroidKeyStoreStandIn.install()
        val trustStore = File(Files.createTempDirectory("host").toFile(), "truststore.p12")
        backend = Backend.start(trustStore)
        System.setProperty("javax.net.ssl.trustStore", trustStore.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", backend.trustStorePassword)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        resetStatic(AppInitializer::class.java, "sInstance")
        resetStatic(WorkManagerImpl::class.java, "sDefaultInstance")
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.clearInstancesForTest()
        resetStatic(AssignmentAlertRuntime::class.java, "shared")
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ralsalio.deliverypartner.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ralsalio.deliverypartner.androidx-startup")
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1_000, 0) }
    }

    public override fun after() {
        backend.stop()
    }

    /** Hands a data message to the app's messaging service, as Firebase does when a push arrives. */
    fun push(data: Map<String, String>) {
        Robolectric.setupService(BharatiFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(data).build())
    }

    private fun resetStatic(type: Class<*>, field: String) {
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}

/** A notification tap: the activity (singleTop, still on top of its task) comes back and gets [intent] as a new intent. */
fun <A : Activity> ActivityScenario<A>.deliverNewIntent(intent: Intent) {
    moveToState(Lifecycle.State.RESUMED)
    onActivity {
        val launch = it.intent
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent)
        it.intent = launch // ActivityScenario knows the activity by its launch intent, which onNewIntent replaced
    }
}

/** What the screen shows: every text and typed value, in layout order, across all windows. */
fun ComposeTestRule.screenTexts(): List<String> =
    onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { texts(it) }

private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() }) +
        node.children.flatMap { texts(it) }

/** Network answers arrive on other threads: waits until the screen has stayed the same for a second (at most 15 s). */
fun ComposeTestRule.settle() {
    var last = emptyList<String>()
    var stable = 0
    repeat(150) {
        waitForIdle()
        val now = screenTexts()
        stable = if (now == last) stable + 1 else 0
        if (stable >= 10) return
        last = now
        Thread.sleep(100)
    }
}
