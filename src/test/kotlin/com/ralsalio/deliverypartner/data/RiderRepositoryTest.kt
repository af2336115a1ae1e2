// Data layer: the repository joined as MainActivity joins it (vault, cookie jar, native gateway, journal),
// signing in, reading and changing deliveries against the backend stand-in, and the rules those jobs rest on.
package com.ralsalio.deliverypartner.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.host.HostRule

/**
 * The Robolectric runner supplies the application Context that EncryptedVault and the cookie jar
 * need, so the whole data layer runs on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class RiderRepositoryTest {
    /**
     * HostRule gives each test a running host.backend, whose request log, deliveries and seen
     * request ids the assertions read directly.
     */
    @get:Rule val host = HostRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    // A fresh jar and repository over the stored vault, as each start of MainActivity builds them.
    private fun repository(vault: SecretStore = EncryptedVault(context), now: () -> Long = { System.currentTimeMillis() }): LiveRiderRepository {
        // The jar takes the clock `now`, so a test can move time forward and check session expiry
        // without waiting.
        val jar = SecureCookieJar(vault, now)
        // The journal writes to the same vault as the jar, so a pending change stored by one
        // repository is found by a later one built over that vault.
        return LiveRiderRepository(NativeGateway.production(jar), jar, MutationJournal(vault))
    }
    /**
     * Builds an accept command carrying the row's version as JSON; a version below the current one
     * is refused below as STALE_VERSION with HTTP 409.
     */
    private fun accept(orderId: Long, version: Long) = MutationSpec("bdmr_command", "accept", orderId, JSONObject().put("version", version).toString())
    /**
     * Returns the ApiFailure the block throws; if the block returns normally, fail() throws, and
     * the trailing throw exists only because Kotlin does not know fail() never returns.
     */
    private suspend fun failure(block: suspend () -> Unit): ApiFailure {
        try { block() } catch (e: ApiFailure) { return e }
        fail("no ApiFailure"); throw AssertionError()
    }

    @Test fun signInRestoreReadAcceptAndSignOut() = runBlocking<Unit> {
        // Each call builds a new repository, so a session restored later must come from the vault,
        // not from an object kept in memory.
        assertNull(repository().restore())
        assertEquals(101L, repository().login("asha", "asha-rides-2025").rider?.id)

        val repo = repository()
        assertEquals("asha", repo.restore()?.rider?.login)
        val jobs = repo.jobs()
        assertEquals(listOf(5001L, 5002L, 5003L, 5004L, 5005L), jobs.page.rows.map { it.id })
        assertEquals("Asha Verma", jobs.rider?.name)

        val before = jobs.page.rows.first { it.id == 5001L }
        // The backend accepts the command only at the row's current version and raises the version
        // by exactly one, as the next line checks.
        assertEquals("ACCEPTED", repo.mutate(accept(5001, before.version)).state)
        host.backend.delivery(5001)!!.let { assertEquals("ACCEPTED", it.state); assertEquals(before.version + 1, it.version) }
        // A change the server confirmed leaves nothing in the journal.
        assertNull(repo.pending)

        // After logout the last logged request is bdmr_logout, and a fresh repository over the
        // vault finds no session.
        assertTrue(repo.logout())
        assertEquals("bdmr_logout", host.backend.requests().last())
        assertNull(repository().restore())
    }

    @Test fun signInRefusesAWrongPasswordAndAnAdministrator() = runBlocking<Unit> {
        val repo = repository()
        // The server's code, message and HTTP status reach ApiFailure unchanged, so the screen can
        // show the server's own text.
        failure { repo.login("asha", "wrong-password") }.let {
            assertEquals("INVALID_LOGIN", it.code); assertEquals("The username or password is incorrect.", it.message); assertEquals(401, it.http)
        }
        // Correct credentials for an account that is not a rider still fail, with 403, and no
        // configuration is kept.
        failure { repo.login("admin", "admin-desk-2025") }.let { assertEquals("RIDER_ACCOUNT_REQUIRED", it.code); assertEquals(403, it.http) }
        assertNull(repo.configuration)
        assertNull(repository().restore()) // the refused administrator's session was not kept
    }

    @Test fun anExpiredNonceIsRenewedOnceAndTheRequestRepeated() = runBlocking<Unit> {
        val repo = repository().apply { login("ravi", "ravi-rides-2025") }
        host.backend.expireNonces()
        val seen = host.backend.requests().size
        // jobs() still succeeds after the nonce is refused: the log shows the read, a single
        // bootstrap GET that renews the nonce, then the read repeated just once.
        assertEquals(0, repo.jobs().page.total)
        assertEquals(listOf("bdmr_read:jobs", "GET /delivery-panel/", "bdmr_read:jobs"), host.backend.requests().drop(seen))
    }

    @Test fun anUnconfirmedChangeIsKeptAndResentWhileAFinalRefusalDropsIt() = runBlocking<Unit> {
        val vault = EncryptedVault(context)
        val repo = repository(vault).apply { login("asha", "asha-rides-2025") }
        // The current version builds both the stale command (one below) and the valid one.
        val version = repo.jobs().page.rows.first { it.id == 5001L }.version

        // A stale version is a final refusal: the journal stays empty and the delivery is still
        // ASSIGNED.
        failure { repo.mutate(accept(5001, version - 1)) }.let { assertEquals("STALE_VERSION", it.code); assertEquals(409, it.http) }
        assertNull(repo.pending)
        assertEquals("ASSIGNED", host.backend.delivery(5001)!!.state)

        // The backend goes away mid-way: the change stays pending, across a restart of the app too.
        host.backend.stop()
        // With the backend stopped the outcome is unknown, so the command fails as
        // NETWORK_UNCONFIRMED and stays in the journal with its requestId.
        assertEquals("NETWORK_UNCONFIRMED", failure { repo.mutate(accept(5001, version)) }.code)
        val requestId = repo.pending!!.requestId
        // The new backend uses the trust store the JVM already trusts, so TLS to it still
        // verifies.
        val backend = Backend.start(File(System.getProperty("javax.net.ssl.trustStore")))
        try {
            // A new repository over the same vault stands for an app restart and must see the same
            // pending requestId.
            val again = repository(vault).apply { login("asha", "asha-rides-2025") }
            assertEquals(requestId, again.pending?.requestId)
            // retryPending resends under the stored requestId, which the new backend records, and
            // the journal is cleared once it is confirmed.
            assertEquals("ACCEPTED", again.retryPending().state)
            assertTrue(requestId in backend.seenRequestIds)
            assertEquals("ACCEPTED", backend.delivery(5001)!!.state)
            assertNull(again.pending)
        } finally { backend.stop() }
    }

    @Test fun theStoredSessionEnds48HoursAfterSignIn() = runBlocking<Unit> {
        val vault = EncryptedVault(context)
        // The sign-in time is taken before login, so signedIn + 48 h − 1 min lies inside the
        // session window.
        val signedIn = System.currentTimeMillis()
        repository(vault).login("asha", "asha-rides-2025")
        val hours48 = 48 * 3_600_000L
        // One minute before 48 hours restore still works; at now + 48 hours, which is later than
        // signedIn + 48 hours, it returns null.
        assertNotNull(repository(vault) { signedIn + hours48 - 60_000 }.restore())
        assertNull(repository(vault) { System.currentTimeMillis() + hours48 }.restore())
    }
}
