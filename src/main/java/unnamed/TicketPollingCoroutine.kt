/*
 * Looks up a ticket and records the outcome as a ticketNotice in state: either the found ticket
 * with the current time, or an unavailable message. A newer generation stops the search, and
 * failures are reported only while the generation is still current.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// Pages through the tickets until the one with the given id is found or no pages are left.
fun poll(
    viewModel: RiderViewModel,
    generation: Int,
    ticketId: Long
): suspend CoroutineScope.() -> Unit = {
    try {
        // Pages start at 1, so a ticket on page 3 costs three fetches.
        var pageIndex = 1
        var response = viewModel.repository.fetchNotifications(pageIndex, "")
        // Checked before each page is inspected, so a stale generation stops without writing any
        // notice.
        while (viewModel.isCurrentGeneration(generation)) {
            val stateFlow = viewModel.stateFlow
            val ticket = response.page.items.firstOrNull { it.id == ticketId }
            if (ticket != null) {
                stateFlow.update {
                    it.copy(ticketNotice = TicketNotice(ticket, null, System.currentTimeMillis(), 6))
                }
                break
            }
            if (!response.page.hasNextPage()) {
                stateFlow.update {
                    it.copy(ticketNotice = TicketNotice(null, "This ticket is not available to your account.", 0L, 11))
                }
                break
            }
            pageIndex++
            response = viewModel.repository.fetchNotifications(pageIndex, "")
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it ends the coroutine instead of being reported as an error.
        throw e
    } catch (e: Exception) {
        // An error that consumeError handles returns true and is not dispatched.
        if (viewModel.isCurrentGeneration(generation) && !viewModel.consumeError(e)) {
            viewModel.dispatch(ErrorAction(viewModel, e, 5))
        }
    }
}
