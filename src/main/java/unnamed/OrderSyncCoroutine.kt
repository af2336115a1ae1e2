/*
 * Two coroutine bodies for RiderViewModel share requestGate, so only one of them issues requests
 * at a time. sync restores the rider status and reopens the order and ticket saved under positive
 * ids. syncAll loops over state, area-specific data and the active order until the view model
 * leaves the foreground or goes offline.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine worker for RiderViewModel.
 */
fun sync(
    viewModel: RiderViewModel
): suspend CoroutineScope.() -> Unit = sync@{
    val requestGate = viewModel.requestGate
    // tryLock does not wait: if another request holds the gate, this whole sync is skipped rather
    // than queued.
    if (!requestGate.tryLock()) return@sync
    try {
        viewModel.setRiderStatus(viewModel.currentArea)
        // Zero or negative ids count as absent, so an order_id of 0 skips loadOrder.
        val orderId = viewModel.savedState.get<Long>("order_id")?.takeIf { it > 0L }
        if (orderId != null) {
            viewModel.loadOrder(orderId, true)
        }
        val ticketId = viewModel.savedState.get<Long>("ticket_id")?.takeIf { it > 0L }
        if (ticketId != null) {
            viewModel.openTicket(ticketId)
        }
    } finally {
        requestGate.unlock(null)
    }
}

// Refreshes every 15 seconds while in the foreground and online; skips a round if a request is running.
fun syncAll(
    viewModel: RiderViewModel
): suspend CoroutineScope.() -> Unit = syncAll@{
    val stateFlow = viewModel.stateFlow
    val requestGate = viewModel.requestGate
    while (true) {
        // The exit check runs only at the top of each round, so going offline ends the loop after
        // the current delay finishes.
        if (!viewModel.inForeground || !stateFlow.value.isOnline) return@syncAll
        if (requestGate.tryLock()) {
            try {
                viewModel.refreshState(0)
                viewModel.restartLoad(0)
                // Any area other than these three names loads no extra data.
                when (viewModel.currentArea) {
                    "history" -> viewModel.loadHistory()
                    "cash" -> viewModel.fetchCashBalance()
                    "support" -> viewModel.loadSupport()
                }
                val order = stateFlow.value.activeOrder.value as Order?
                if (order != null) {
                    viewModel.loadOrder(order.id, false)
                }
            } finally {
                requestGate.unlock(null)
            }
        }
        // The delay runs whether or not the gate was taken, so a skipped round still waits the
        // full interval.
        delay(15000L)
    }
}
