/*
 * Holds several small coroutine bodies in MergedCoroutineBlock, chosen by a numeric kind, along
 * with the handler that syncs delivery state. invoke casts the three stored slots and its receiver
 * to the types each body expects, so the constructor arguments must match the kind. For example,
 * the StoreCore constructor fills only the third slot and sets kind 2. The sync body reloads view
 * model data after an awaited event, maps failures into UI state and clears the syncing flag in
 * every case.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Several small coroutine bodies sharing one class; [kind] selects which body runs. */
class MergedCoroutineBlock(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Byte
) {
    /**
     * first is left null, so this constructor suits only kinds that never read first: 1, 2, 3 and
     * anything above 4.
     */
    constructor(second: Any?, third: Any?, kind: Byte) : this(null, second, third, kind)

    constructor(store: StoreCore) : this(null, null, store, 2)

    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(receiver: Any?) {
        // A slot whose runtime type doesn't match its branch fails at the cast with
        // ClassCastException. receiver is read only by kinds 2 and 3.
        when (kind.toInt()) {
            0 -> emitAfterDelay(first as ValueSink, second as HeldValue, third as ValueHolder)
            1 -> syncDeliveryEvent(second as EventSource, third as DeliveryViewModel)
            2 -> emitStoreData(third as StoreCore, receiver as FlowCollector<Any?>)
            3 -> joinThenRun(
                second as Job,
                third as suspend (CoroutineScope) -> Unit,
                receiver as CoroutineScope
            )
            4 -> runWithHook(first as TaskOwner, second as TaskRunner, third as TaskRequest)
            else -> runHookedTask(second as HookedTask, third as TaskRunner)
        }
    }
}

/** Clears the syncing flag and takes a fresh connection snapshot. */
fun finishedSyncState(viewModel: DeliveryViewModel, state: DeliveryUiState): DeliveryUiState =
    state.copy(isSyncing = false, connection = viewModel.repository.session.snapshot())

/**
 * The value is emitted before it is recorded in holder.latest. If the delay is cancelled or the
 * emit throws, latest keeps its previous value.
 */
private suspend fun emitAfterDelay(sink: ValueSink, value: HeldValue, holder: ValueHolder) {
    delay(EmitDelay.millis)
    sink.emit(value)
    holder.latest = value
}

private suspend fun syncDeliveryEvent(source: EventSource, viewModel: DeliveryViewModel) {
    val uiState = viewModel.uiState
    try {
        val event = source.await() as DeliveryEvent
        if (listOf("deliver", "fail", "reschedule_request", "return_request", "reject").contains(event.type)) {
            viewModel.showStatus("Stopped \u00b7 delivery updated")
        }
        viewModel.post(DeliveryEventAction(viewModel, event, 0))
        viewModel.reloadDeliveries(0)
        if (event.type == "declare" || event.type == "collect") {
            viewModel.refreshDeclarations()
        }
        if (event.type.startsWith("support_")) {
            viewModel.refreshSupport()
            // payload is parsed as JSON. A missing ticket object or id yields 0, so openTicket
            // runs only for a positive id.
            val ticket = JSONObject(event.payload).optJSONObject("ticket")
            val ticketId = ticket?.optLong("id") ?: 0L
            if (ticketId > 0L) {
                viewModel.openTicket(ticketId)
            }
        }
        val delivery = uiState.value.selection.delivery as ActiveDelivery?
        if (delivery != null) {
            val deliveryId = delivery.id
            // The selection is cleared only when the event is for the selected delivery and
            // carries one of these five statuses. Every other case, including events for other
            // deliveries, reloads the selected delivery.
            if (event.deliveryId == deliveryId && listOf(
                    "DELIVERED",
                    "UNASSIGNED",
                    "FAILED",
                    "RESCHEDULE_REQUESTED",
                    "RETURN_REQUESTED"
                ).contains(event.status)
            ) {
                // The selected delivery reached a final state: drop the selection
                uiState.update { it.copy(selection = DeliverySelection()) }
            } else {
                viewModel.loadDelivery(deliveryId, true)
            }
        }
        viewModel.resumePolling(0)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is never reported as an error, while finally still clears
        // the syncing flag.
        throw e
    } catch (e: Exception) {
        // A true result from consumeError skips only the UI error update. The code check below
        // still runs.
        if (!viewModel.consumeError(e)) {
            uiState.update {
                it.copy(
                    isNetworkError = e is NetworkException,
                    errorMessage = viewModel.errorMessage(e),
                    connection = viewModel.repository.session.snapshot()
                )
            }
        }
        // Only an ApiException with one of these codes triggers a status message and a reload of
        // the selected delivery and the list.
        if (e is ApiException && listOf(
                "STALE_VERSION",
                "NOT_ASSIGNED",
                "READINESS_LOST",
                "NATIVE_RECONCILIATION_REQUIRED"
            ).contains(e.code)
        ) {
            viewModel.showStatus("Stopped \u00b7 refresh delivery")
            val delivery = uiState.value.selection.delivery as ActiveDelivery?
            if (delivery != null) {
                viewModel.loadDelivery(delivery.id, true)
            }
            viewModel.reloadDeliveries(0)
        }
    } finally {
        // This runs after success, failure and cancellation alike.
        uiState.update { finishedSyncState(viewModel, it) }
    }
}

private suspend fun emitStoreData(store: StoreCore, collector: FlowCollector<Any?>) {
    // The first state is read on the store worker's context. Data is emitted, a failure is
    // rethrown, and a final state ends collection without emitting anything.
    val startState = withContext(store.worker.context(), ReadStateBlock(store, null, 1)) as StoreState
    when (startState) {
        is DataState -> collector.emit(startState.value)
        is UninitializedState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        is FailedState -> throw startState.error
        is FinalState -> return
    }
    // Keep following the cached state after the first value
    val state = store.cache.state
    // The cached state flow is wrapped in successive FlowOperator stages, each built on the
    // previous one, with the starting state handed to the last stage. Completion handling is then
    // attached before everything is emitted to the collector.
    val start = StoreLambda(store, null, 0)
    val started = FlowOperator(start, state, 3)
    val predicate = StateLambda(2, null, 0)
    val limited = FlowOperator(started, predicate, 3)
    val filter = StartStateLambda(startState, null, 1)
    val filtered = FlowOperator(limited, filter, 2)
    val wrapped = WrappedFlow(filtered, 0)
    val completion = StoreCompletionLambda(store, null)
    val updates = CompletionFlow(wrapped, completion)
    collector.emitAll(updates)
}

private suspend fun joinThenRun(job: Job, block: suspend (CoroutineScope) -> Unit, scope: CoroutineScope) {
    // join returns normally even if job failed or was cancelled, so block runs whenever job
    // finishes.
    job.join()
    block(scope)
}

private suspend fun runWithHook(owner: TaskOwner, runner: TaskRunner, request: TaskRequest) {
    // Unlike runHookedTask, there is no after hook here, and before runs only when it is non-null.
    owner.before?.run()
    runner.execute(request)
}

private suspend fun runHookedTask(task: HookedTask, runner: TaskRunner) {
    try {
        // If before throws, execute is skipped but the after hook still runs.
        task.before?.run()
        runner.execute(task)
    } finally {
        // The after hook runs whether the task succeeded or failed
        task.after?.run()
    }
}
