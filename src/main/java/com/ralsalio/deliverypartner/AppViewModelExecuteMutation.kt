/*
 * Runs a server mutation while the state shows busy, then refreshes what the receipt touches:
 * jobs, cash, support tickets, the open job detail and alerts. On failure it records a readable
 * error unless authFailure handles it, and certain API codes trigger a reload. The finally step
 * clears busy and re-reads the pending count.
 */
package com.ralsalio.deliverypartner

import com.ralsalio.deliverypartner.data.ApiFailure
import com.ralsalio.deliverypartner.data.ConnectionFailure
import com.ralsalio.deliverypartner.data.MutationReceipt
import com.ralsalio.deliverypartner.data.actionLabel
import java.util.concurrent.CancellationException
import org.json.JSONObject

internal suspend fun AppViewModel.executeMutation(block: suspend () -> MutationReceipt) {
    update { it.copy(busy = true, operationError = null) }
    try {
        val receipt = block()
        // These operations end work on a delivery, so GPS stops before state changes.
        if (receipt.operation in setOf("deliver", "fail", "reschedule_request", "return_request", "reject")) stopGps("Stopped · delivery updated")
        // A message is set only when delivery is not confirmed; for example "collect" gives the
        // COD text, and unmatched operations get their actionLabel. successSerial counts each
        // success.
        update { it.copy(pending = repository.pending, successSerial = it.successSerial + 1, receipt = receipt, message = if (!receipt.deliveryConfirmed) when { receipt.operation == "declare" -> "Declaration recorded · awaiting admin acknowledgement"; receipt.operation == "collect" -> "COD collection recorded by server"; receipt.operation.startsWith("support_") -> "Support update recorded"; else -> "${actionLabel(receipt.operation)} · recorded" } else null) }
        refreshJobs(showBusy = false)
        if (receipt.operation == "declare" || receipt.operation == "collect") refreshCash()
        if (receipt.operation.startsWith("support_")) {
            refreshSupport()
            // A support mutation may return the ticket it created or touched.
            val ticketId = JSONObject(receipt.data).optJSONObject("ticket")?.optLong("id") ?: 0L
            if (ticketId > 0L) openTicket(ticketId)
        }
        val active = _state.value.selectedJob.data
        // Detail is cleared only when the receipt moves the open job into an end state; otherwise
        // it is reloaded, even for receipts on other orders.
        if (active != null) { if (receipt.orderId == active.id && receipt.state in setOf("DELIVERED", "UNASSIGNED", "FAILED", "RESCHEDULE_REQUESTED", "RETURN_REQUESTED")) update { it.copy(selectedJob = Load()) } else refreshDetail(active.id, showBusy = true) }
        refreshAlerts(showBusy = false)
    } catch (error: CancellationException) {
        // Rethrown so cancellation is not reported as an operation error below.
        throw error
    } catch (error: Exception) {
        if (!authFailure(error)) update { it.copy(operationError = safeError(error), offline = error is ConnectionFailure, pending = repository.pending) }
        // Runs even when authFailure handled the error; these codes stop GPS and reload the detail
        // and job list.
        if (error is ApiFailure && error.code in setOf("STALE_VERSION", "NOT_ASSIGNED", "READINESS_LOST", "NATIVE_RECONCILIATION_REQUIRED")) { stopGps("Stopped · refresh delivery"); _state.value.selectedJob.data?.let { refreshDetail(it.id, showBusy = true) }; refreshJobs(showBusy = false) }
    } finally {
        // Runs after success, failure or cancellation, so busy is never left true.
        update { it.copy(busy = false, pending = repository.pending) }
    }
}
