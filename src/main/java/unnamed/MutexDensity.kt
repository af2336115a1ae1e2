package unnamed

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class MutexDensity(
    val delegate: Density
) : Density by delegate {

    var closed = false
    var busy = false
    val mutex = Mutex()

    fun close() {
        closed = true
        // Unlocking releases any awaitReady caller, which then sees closed = true.
        if (mutex.isLocked) {
            mutex.unlock(null)
        }
    }

    suspend fun awaitIdle() {
        // The lock stays held until close(), which starts a new press cycle with both flags reset.
        mutex.lock()
        closed = false
        busy = false
    }

    // Waits until the mutex is released unless already closed or busy; returns whether it was closed.
    suspend fun awaitReady(): Boolean {
        if (!closed) {
            if (!busy) {
                // Locking and unlocking at once only waits for the current holder to release.
                mutex.lock()
                mutex.unlock(null)
            }
        }
        return closed
    }
}
