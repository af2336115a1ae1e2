/*
 * Holds the delivery worker's screen state in one MutableStateFlow, exposed read-only as
 * stateFlow, and routes every load and action through it. startNewSession restores a session and
 * then loads the current area. Each load method captures sessionToken and bumps its own counter
 * before calling the repository. It applies the response only if both still match, so results from
 * a superseded request or an ended session are dropped. handleSessionError turns session-code
 * ApiExceptions into a token bump and a state reset. Route GPS runs in routeJob and is stopped
 * through setStatusMessage when the app leaves the foreground, the session ends or a load shows
 * the tracked leg has changed.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The open order id, ticket id and area are kept in savedState. loadOrder and openTicket drop a
 * response when the id stored there no longer matches the one they were asked for.
 */
class DeliveryTrackingViewModel(private val repository: DeliveryRepository, private val locationProvider: LocationProvider?, private val savedState: SavedStateHandle) : ViewModel() {
    /**
     * Runs startNewSession's restore; each new session cancels and replaces it.
     */
    private var pollJob: Job? = null
    private var orderJob: Job? = null
    private var ticketJob: Job? = null
    private var locationJob: Job? = null
    /**
     * Incremented on each new session and on session expiry. Loads capture it first and discard
     * their result if it has moved on.
     */
    private var sessionToken = 0
    /**
     * Set by setForeground; it gates foreground loading and route GPS.
     */
    private var inForeground = false
    // Request counters: a response is applied only if no newer request of its kind started since.
    private var assignmentCount = 0
    private var historyCount = 0
    private var cashCount = 0
    private var alertCount = 0
    private var supportCount = 0
    private var orderCheckCount = 0
    private var routeJob: Job? = null      // per-delivery OUT_FOR_DELIVERY GPS tracker
    private var routeStartMillis = 0L      // route we're tracking (0 = none)
    private val uiState = MutableStateFlow(UiState())
    val stateFlow: StateFlow<UiState> = uiState.asStateFlow()
    val stateLock = StateLock()
    /**
     * Restored from savedState under "area", defaulting to "jobs", which loadArea treats like any
     * unknown name and sends to loadAssignment.
     */
    var area: String = savedState["area"] ?: "jobs"
        private set
    init {
        startNewSession()
    }
    /**
     * ApiException supplies its own userMessage and SecurityException gets a permission hint. Any
     * other exception gets the generic retry text, so raw exception text from this function never
     * reaches the UI.
     */
    fun errorMessage(error: Exception): String = if (error is ApiException) error.userMessage else if (error is SecurityException) "Permission is unavailable. Check Android app settings." else "This action could not be confirmed. Refresh and try again safely."
    /**
     * Entering the foreground starts area loading via resumeForegroundWork. Leaving cancels that
     * job and, through setStatusMessage, any route GPS.
     */
    fun setForeground(foreground: Boolean) {
        inForeground = foreground
        if (foreground) {
            resumeForegroundWork()
            return
        }
        locationJob?.cancel()
        locationJob = null
        setStatusMessage("Paused · app is not in the foreground")
    }
    // Starts route GPS for an order that is out for delivery, only while the
    // worker is signed in, GPS is enabled and the app is in the foreground.
    fun startRouteTracking(order: DeliveryOrder) {
        val routeStart = order.routeStartedAt
        val provider = locationProvider
        if (provider == null) {
            uiState.update { it.copy(tracking = TrackingStatus(11, 0L, "Location source unavailable")) }
        } else {
            // Settings come from the latest assignments snapshot first, then the session, then
            // defaults.
            val settings = uiState.value.assignments.data?.settings ?: uiState.value.session?.settings ?: TrackingSettings()
            // A routeStart of 0 is rejected because routeStartMillis uses 0 to mean no tracked
            // route.
            if (inForeground && uiState.value.signedIn && settings.gpsEnabled && order.status == "OUT_FOR_DELIVERY" && routeStart > 0L) {
                // Called first because it cancels any earlier routeJob and clears
                // routeStartMillis. The new values are set right after, so moving this call later
                // would stop the new tracker.
                setStatusMessage("Starting route GPS…")
                routeStartMillis = routeStart
                uiState.update { it.copy(tracking = TrackingStatus(9, order.id, "Verifying active delivery leg…")) }
                routeJob = viewModelScope.launch {
                    provider.trackRoute(order, settings)
                }
                return
            }
            uiState.update { it.copy(tracking = TrackingStatus(11, 0L, "GPS requires an eligible active delivery leg")) }
        }
    }
    /**
     * Launches loadArea only when foregrounded and signed in, and only if no locationJob is still
     * active, so repeated calls do not stack loads.
     */
    fun resumeForegroundWork() {
        if (inForeground && uiState.value.signedIn) {
            val job = locationJob
            if (job == null || !job.isActive) {
                locationJob = viewModelScope.launch { loadArea(area) }
            }
        }
    }
    // Stops route GPS and shows the message as the tracking status.
    fun setStatusMessage(message: String) {
        routeJob?.cancel()
        routeJob = null
        routeStartMillis = 0L
        uiState.update { it.copy(tracking = TrackingStatus(11, 0L, message)) }
    }
    fun submit(command: DriverCommand) {
        runAction { repository.execute(command) }
    }
    fun updateState(transform: (UiState) -> UiState) {
        uiState.update(transform)
    }
    override fun onCleared() {
        pollJob?.cancel()
        orderJob?.cancel()
        ticketJob?.cancel()
        locationJob?.cancel()
        routeJob?.cancel()
    }
    fun handleSessionError(error: Exception): Boolean {
        // Only ApiExceptions whose code is in DeliveryRepository.sessionErrorCodes count. For
        // anything else it returns false and the caller shows errorMessage instead.
        if (error !is ApiException || error.code !in DeliveryRepository.sessionErrorCodes) return false
        // Invalidate the session and cancel its side effects, including route tracking.
        sessionToken++
        orderJob?.cancel()
        ticketJob?.cancel()
        setStatusMessage("Off · session expired")
        locationJob?.cancel()
        locationJob = null
        // Replaces the whole state with a fresh UiState carrying only the message and the stored
        // account, so every loaded list, order and ticket is discarded.
        uiState.update { UiState(message = errorMessage(error), account = repository.accountStore.currentAccount()) }
        return true
    }
    fun dismissActionResult() {
        uiState.update { it.copy(actionResult = null) }
    }
    /**
     * A token from an earlier session fails this check, and so does any token while signed out.
     */
    fun isCurrentSession(token: Int): Boolean = token == sessionToken && uiState.value.signedIn
    /**
     * The busy flag allows one action at a time; a call made while busy or signed out is dropped
     * without notice.
     */
    fun runAction(action: suspend () -> Unit) {
        if (!uiState.value.busy && uiState.value.signedIn) {
            uiState.update { it.copy(busy = true, actionResult = null) }
            viewModelScope.launch {
                try {
                    action()
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    if (!handleSessionError(error)) uiState.update { it.copy(message = errorMessage(error)) }
                } finally {
                    uiState.update { it.copy(busy = false) }
                }
            }
        }
    }
    fun setAlertsFiltered(filtered: Boolean) {
        // Bumping the counter discards any alerts response already in flight, since it was fetched
        // with the old filter; loadAlerts then bumps it again for its own request. Example: a load
        // holding check 4 returns after this call and loadAlerts have moved alertCount to 6, so
        // its result is ignored.
        alertCount++
        uiState.update { it.copy(alertsFiltered = filtered) }
        viewModelScope.launch { loadAlerts() }
    }
    fun setHistoryFilter(filter: String, since: Long) {
        // History is reset to a default LoadState so rows from the old filter are not shown while
        // the new query runs.
        historyCount++
        uiState.update { it.copy(history = LoadState(), historyFilter = filter, historySince = since) }
        viewModelScope.launch { loadHistory() }
    }
    fun setSupportFilter(status: String) {
        supportCount++
        uiState.update { it.copy(supportActiveOnly = status == "ACTIVE") }
        viewModelScope.launch { loadSupport() }
    }
    /**
     * Unknown names, including the default "jobs", fall through to loadAssignment.
     */
    suspend fun loadArea(name: String) {
        when (name) {
            "support" -> loadSupport()
            "alerts" -> loadAlerts()
            "cash" -> loadCash()
            "history" -> loadHistory()
            else -> loadAssignment()
        }
    }
    fun openOrder(orderId: Long) {
        // Stored first, so loadOrder and any in-flight responses check against this id.
        savedState["order_id"] = orderId
        val current = uiState.value.order.data
        // Reopening the order already shown keeps its data visible during the reload; a different
        // id shows a loading state instead.
        if (current == null || current.id != orderId) {
            uiState.update { it.copy(order = LoadState(loading = true)) }
        }
        orderJob?.cancel()
        // showLoading is false because the loading state, if needed, was already set above.
        orderJob = viewModelScope.launch { loadOrder(orderId, false) }
    }
    fun openTicket(ticketId: Long) {
        savedState["ticket_id"] = ticketId
        // The previous ticket load is cancelled before loading is marked, so only this request can
        // fill the ticket.
        ticketJob?.cancel()
        uiState.update { it.copy(ticket = LoadState(loading = true)) }
        // Captured before launch so that a session change during the request discards the result.
        val token = sessionToken
        ticketJob = viewModelScope.launch {
            try {
                val ticket = repository.ticket(ticketId)
                if (isCurrentSession(token) && savedState.get<Long>("ticket_id") == ticketId) {
                    uiState.update { it.copy(ticket = LoadState(ticket, updatedAt = System.currentTimeMillis())) }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // Errors from an old session or after sign-out are dropped, session errors reset
                // state, and other errors are shown on the ticket.
                if (isCurrentSession(token) && !handleSessionError(error)) {
                    uiState.update { it.copy(ticket = it.ticket.copy(loading = false, error = errorMessage(error))) }
                }
            }
        }
    }
    fun refresh() {
        // When signed out there is nothing to reload, so a fresh restore is attempted instead.
        if (!uiState.value.signedIn) {
            startNewSession()
            return
        }
        viewModelScope.launch { loadArea(area) }
    }
    /**
     * category defaults to the page number already shown, or 1 when nothing is loaded, so a plain
     * refresh keeps the current page.
     */
    suspend fun loadAlerts(showLoading: Boolean = true, category: Int = uiState.value.alerts.data?.page?.number ?: 1, cursor: Long = 0L, cached: Boolean = false) {
        alertCount++
        val check = alertCount
        val token = sessionToken
        if (!isCurrentSession(token) || !uiState.value.signedIn) return
        // With showLoading false the old alerts stay as they are until the response arrives.
        if (showLoading) uiState.update { it.copy(alerts = it.alerts.copy(loading = true)) }
        try {
            val alerts = repository.alerts(category, cursor, uiState.value.alertsFiltered, cached)
            // The filter is read at request time; check == alertCount confirms no later alerts
            // request started meanwhile.
            if (check == alertCount && isCurrentSession(token)) uiState.update { it.copy(alerts = LoadState(alerts, updatedAt = System.currentTimeMillis())) }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // offline is set from the error type, so a failure that is not an OfflineException
            // clears it.
            if (check == alertCount && isCurrentSession(token) && !handleSessionError(error)) updateState { state ->
                state.copy(offline = error is OfflineException, alerts = state.alerts.copy(loading = false, error = errorMessage(error)))
            }
        }
    }
    suspend fun loadCash() {
        cashCount++
        val check = cashCount
        val token = sessionToken
        if (!isCurrentSession(token)) return
        uiState.update { it.copy(cash = it.cash.copy(loading = true)) }
        try {
            val cash = repository.cash()
            // Example: two quick calls get checks 1 and 2. When the first response lands,
            // cashCount is already 2, so only the second response is applied.
            if (check == cashCount && isCurrentSession(token)) {
                uiState.update {
                    it.copy(
                        offline = false,
                        cash = LoadState(
                            cash,
                            updatedAt = System.currentTimeMillis()
                        )
                    )
                }
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (check == cashCount && isCurrentSession(token) && !handleSessionError(error)) uiState.update { it.copy(offline = error is OfflineException, cash = it.cash.copy(loading = false, error = errorMessage(error))) }
        }
    }
    suspend fun loadOrder(orderId: Long, showLoading: Boolean) {
        orderCheckCount++
        val check = orderCheckCount
        val token = sessionToken
        if (!isCurrentSession(token)) return
        // Returns early when another order has been opened since this load was requested.
        if (savedState.get<Long>("order_id") != orderId) return
        if (showLoading) {
            uiState.update {
                it.copy(
                    order = it.order.copy(loading = true)
                )
            }
        }
        try {
            val order = repository.order(orderId)
            // Adopt the result only if it answers the id currently wanted,
            // from the latest request, in the current session.
            if (check != orderCheckCount || !isCurrentSession(token)) return
            // Checked again after the request because openOrder may have changed the stored id
            // while it ran.
            if (
                savedState.get<Long>("order_id") != orderId) {
                return
            }
            uiState.update {
                it.copy(
                    offline = false,
                    order = LoadState(
                        order,
                        updatedAt = System.currentTimeMillis()
                    )
                )
            }
            // If the order being GPS-tracked has left the active leg, stop tracking.
            val tracking = uiState.value.tracking
            // A new routeStartedAt means a different leg even if the status is unchanged. Example:
            // tracking began with routeStartMillis 1000 and the order now reports 2000, so GPS
            // stops.
            if (tracking.orderId == orderId &&
                (order.status != "OUT_FOR_DELIVERY" || order.routeStartedAt != routeStartMillis)
            ) {
                setStatusMessage("Stopped · delivery leg changed")
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (
                check == orderCheckCount &&
                isCurrentSession(token) &&
                savedState.get<Long>("order_id") == orderId
            ) {
                // A tracked order that cannot be read stops route tracking.
                if (uiState.value.tracking.orderId == orderId) {
                    setStatusMessage("Stopped · assignment unavailable")
                }
                // Tracking has already been stopped above, even for a session error, before
                // handleSessionError resets the state.
                if (!handleSessionError(error)) {
                    updateState { state ->
                        state.copy(offline = error is OfflineException, order = state.order.copy(loading = false, error = errorMessage(error)))
                    }
                }
            }
        }
    }
    suspend fun loadHistory(category: Int = uiState.value.history.data?.pageNumber ?: 1) {
        historyCount++
        val check = historyCount
        val token = sessionToken
        if (!isCurrentSession(token)) return
        uiState.update {
            it.copy(
                history = it.history.copy(
                    loading = true
                )
            )
        }
        try {
            // Filter and since are read from state here, so setHistoryFilter stores them before
            // launching this load.
            val history = repository.history(category, uiState.value.historyFilter, uiState.value.historySince)
            if (
                check == historyCount &&
                isCurrentSession(token)
            ) {
                uiState.update {
                    it.copy(
                        offline = false,
                        history = LoadState(
                            history,
                            updatedAt = System.currentTimeMillis()
                        )
                    )
                }
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (check == historyCount && isCurrentSession(token) && !handleSessionError(error)) updateState { state ->
                state.copy(offline = error is OfflineException, history = state.history.copy(loading = false, error = errorMessage(error)))
            }
        }
    }
    suspend fun loadAssignment(showLoading: Boolean = true, category: Int = uiState.value.assignments.data?.page?.number ?: 1) {
        assignmentCount++
        val check = assignmentCount
        val token = sessionToken
        if (!isCurrentSession(token) || !uiState.value.signedIn) return
        if (showLoading) uiState.update { it.copy(assignments = it.assignments.copy(loading = true)) }
        try {
            val snapshot = repository.assignment(category)
            // Stale results return before the state is touched, so they also skip the tracking
            // check below.
            if (check != assignmentCount || !isCurrentSession(token)) return
            updateState { state ->
                state.copy(offline = false, assignments = LoadState(snapshot, updatedAt = System.currentTimeMillis()))
            }
            // Stop tracking an order that is still assigned but no longer out for delivery.
            val tracking = uiState.value.tracking
            val tracked =
                snapshot.page.items.firstOrNull { it.id == tracking.orderId }
            // An order missing from this page leaves tracking running; only a listed order with
            // another status stops it.
            if (tracked != null && tracked.status != "OUT_FOR_DELIVERY") setStatusMessage("Stopped · delivery leg changed")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (check == assignmentCount && isCurrentSession(token) && !handleSessionError(error)) {
                // A refresh failure that is not a session error also stops route GPS.
                setStatusMessage("Paused · assignment could not be refreshed")
                updateState { state ->
                    state.copy(offline = error is OfflineException, assignments = state.assignments.copy(loading = false, error = errorMessage(error)))
                }
            }
        }
    }
    suspend fun loadSupport(category: Int = uiState.value.support.data?.page?.number ?: 1) {
        supportCount++
        val check = supportCount
        val token = sessionToken
        if (!isCurrentSession(token)) return
        uiState.update { it.copy(support = it.support.copy(loading = true)) }
        try {
            // An empty status string is passed when the active-only filter is off.
            val tickets = repository.support(category, if (uiState.value.supportActiveOnly) "ACTIVE" else "")
            if (check == supportCount && isCurrentSession(token)) uiState.update { it.copy(offline = false, support = LoadState(tickets, updatedAt = System.currentTimeMillis())) }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (check == supportCount && isCurrentSession(token) && !handleSessionError(error)) updateState { state ->
                state.copy(offline = error is OfflineException, support = state.support.copy(loading = false, error = errorMessage(error)))
            }
        }
    }
    fun startNewSession() {
        // Does nothing while the state reports restoring.
        if (uiState.value.restoring) return
        pollJob?.cancel()
        // The new token makes every in-flight load and any earlier restore stale.
        val token = ++sessionToken
        uiState.update { it.copy(loading = true, message = null) }
        pollJob = viewModelScope.launch {
            try {
                val session = repository.restoreSession()
                // A newer startNewSession or a session expiry has superseded this restore.
                if (token != sessionToken) return@launch
                // A null session means signed out, and no area is loaded.
                uiState.update { it.copy(loading = false, signedIn = session != null, session = session) }
                if (session != null) {
                    // resumeForegroundWork loads the area in locationJob only when in the
                    // foreground; the direct loadArea call below runs regardless.
                    resumeForegroundWork()
                    loadArea(area)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // A failed restore only clears loading and shows the message; signedIn and session
                // keep their previous values.
                if (token == sessionToken) uiState.update { it.copy(loading = false, message = errorMessage(error)) }
            }
        }
    }
}
