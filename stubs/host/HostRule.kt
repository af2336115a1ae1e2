/*
 * Host stand-in: what Android itself does around the app, for tests and the start command under Robolectric.
 * Robolectric has already created the Application; this rule then starts the backend stand-in on this machine,
 * trusts its certificate, installs the device key store stand-in, creates the content providers that the
 * manifest declares (androidx.startup for WorkManager and ProcessLifecycleOwner, Firebase's init provider) as the
 * OS would, and gives MediaPlayer its media info. Library singletons from an earlier test's Application are
 * dropped first, as a new process would have none.
 */
package stubs.host

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.nio.file.Files
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaPlayer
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
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ralsalio.deliverypartner.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ralsalio.deliverypartner.androidx-startup")
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1_000, 0) }
    }

    public override fun after() {
        backend.stop()
    }

    private fun resetStatic(type: Class<*>, field: String) {
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}
