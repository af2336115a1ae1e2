/*
 * Renders two delivery steps in Compose: a destination screen that gets a location fix and hands
 * the route to Maps, and an OTP handover screen that sends, resends and checks a six-digit code.
 * Both screens read everything from AppState and pass every action to AppViewModel, so what they
 * show changes only when a model update causes recomposition. Each OTP send is tracked by a
 * GvOtpRequestState, which lets at most one terminal result through and starts a 20-second timer
 * for each attempt. The screen replaces and cancels that tracker whenever the delivery or the
 * stored OTP state changes. Pending OTP recovery work is drained before any automatic send, and
 * small helpers turn stored OTP states into labels and warnings.
 */
package com.ralsalio.deliverypartner.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.core.content.ContextCompat
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.Delivery
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows where the current delivery is going and lets the partner start Maps navigation or refresh
 * the location fix; it draws nothing when the session has no current delivery. The
 * arrival-verification sheet opens on first composition because openDetails starts true, and it
 * closes only when dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DestinationScreen(state: AppState, model: AppViewModel) {
    val context = LocalContext.current
    val delivery = state.session.currentDelivery ?: return
    var openDetails by remember { mutableStateOf(true) }
    // Set once the screen has asked for GPS on its own. It is remembered without keys, so it stays
    // true for as long as this screen stays composed, even across later deliveries, and no further
    // automatic request is made in that time.
    var gpsRequestedAutomatically by remember { mutableStateOf(false) }
    // The permission result may arrive after the delivery changed, so it reads the latest one.
    val currentDelivery by rememberUpdatedState(delivery)
    // The request counts as granted when either fine or coarse location was allowed; a denial is
    // reported to the model instead of starting GPS.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val granted = result[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
            result[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        if (granted) model.startGps(currentDelivery) else model.permissionDenied()
    }
    // Starts GPS at once if either location permission is already held; otherwise it asks for both
    // and leaves the decision to the launcher callback. It passes the delivery from the
    // composition that built this lambda, while the launcher callback reads the latest one.
    val requestGps = {
        val hasLocation =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (hasLocation) model.startGps(delivery)
        else permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }
    // Runs again whenever the delivery, its state or the denial flag changes. It asks for GPS by
    // itself at most once, and only while the state needs tracking, the delivery has no saved
    // coordinates and permission has not been denied.
    LaunchedEffect(delivery.id, state.deliveryState, state.gps?.locationPermissionDenied) {
        val snapshotDeliveryId = delivery.id
        val trackingNeeded = state.deliveryState in listOf(DeliveryState.DESTINATION_FIX, DeliveryState.NAVIGATING_TO_DESTINATION)
        if (delivery.coordinates == null && trackingNeeded && !gpsRequestedAutomatically && state.gps?.locationPermissionDenied != true) {
            // After the short wait the latest delivery is checked again. If the partner moved to
            // another delivery or a pin arrived meanwhile, no request is made and the flag stays
            // false, so a later run can still ask.
            delay(120)
            if (currentDelivery.id != snapshotDeliveryId || currentDelivery.coordinates != null) return@LaunchedEffect
            gpsRequestedAutomatically = true
            requestGps()
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = Space.sm, vertical = Space.xs),
        verticalArrangement = Arrangement.spacedBy(Space.sm)
    ) {
        item { TitleBlock("Delivery destination", "Open Maps or verify arrival with a fresh pin.") }
        item {
            BharatiCard(container = PaleGreen) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Space.md)) {
                    Surface(color = Paper, shape = ControlShape) {
                        Icon(Icons.Default.Place, null, tint = DeepGreen, modifier = Modifier.padding(Space.sm))
                    }
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Space.xs)) {
                        // The title picks the strongest source available: a saved pin wins over a
                        // non-blank address, and with neither the destination is reported as
                        // missing.
                        Text(
                            when {
                                delivery.coordinates != null -> "Verified destination pin"
                                delivery.address.isNotBlank() -> "Saved delivery address"
                                else -> "Destination missing"
                            },
                            color = DeepGreen, style = MaterialTheme.typography.titleMedium
                        )
                        Text("The actual route opens in Maps.", color = Muted, style = MaterialTheme.typography.bodySmall)
                    }
                }
                Text(delivery.address.ifBlank { "Contact dispatch before navigating." }, color = DeepGreen, style = MaterialTheme.typography.bodyLarge)
                // Locale.US keeps the decimal separator a period whatever the device language, and
                // five decimals turn 12.9715987, 77.5945627 into 12.97160, 77.59456.
                delivery.coordinates?.let {
                    Text(
                        "%.5f, %.5f".format(Locale.US, it.latitude, it.longitude),
                        color = Muted, style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
        item {
            BharatiCard {
                Text(
                    if (delivery.coordinates != null) "Arrival is checked against the destination pin."
                    else "Arrival is checked once a destination pin is saved.",
                    color = DeepGreen
                )
                // Reopens the same arrival sheet that is shown on first composition.
                TextButton(onClick = { openDetails = true }) { Text("Arrival verification") }
            }
        }
        item {
            BharatiCard {
                // Maps navigation is offered only in the two states that need a destination, while
                // the refresh button below stays enabled in every state.
                Button(
                    onClick = { model.startGmapsNavigation(delivery) },
                    enabled = state.deliveryState == DeliveryState.DESTINATION_FIX
                        || state.deliveryState == DeliveryState.NAVIGATING_TO_DESTINATION,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = DeepGreen)
                ) {
                    Icon(Icons.Default.Navigation, null)
                    Spacer(Modifier.width(Space.xs))
                    Text("Navigate with Google Maps")
                }
                OutlinedButton(onClick = requestGps, modifier = Modifier.fillMaxWidth().padding(top = Space.xs)) {
                    Icon(Icons.Default.MyLocation, null)
                    Spacer(Modifier.width(Space.xs))
                    Text("Refresh destination location")
                }
            }
        }
        if (state.selectedJob.error != null) item { Feedback(state.selectedJob.error) }
    }
    // skipPartiallyExpanded opens the sheet straight to full height instead of stopping at a
    // half-height step.
    if (openDetails) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { openDetails = false },
            sheetState = sheetState, containerColor = Paper
        ) {
            BharatiCard(modifier = Modifier.padding(horizontal = Space.md), container = PaleRust) {
                Text("Arrival verification", color = Rust, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(Space.xs))
                Text("Reaching the pin unlocks the OTP step after the gate photo.", color = DeepGreen)
            }
            Spacer(Modifier.height(Space.xl))
        }
    }
}

/**
 * Drives the code handover. It renders nothing unless admitGvOtpState admits the current delivery
 * state, sends a code by itself when none has gone out, and submits the six typed digits to the
 * model.
 */
@Composable
fun OtpScreen(state: AppState, model: AppViewModel) {
    val otpState = admitGvOtpState(state.deliveryState, state.gvOtpSent) ?: return
    val delivery = state.session.currentDelivery
    // A fresh tracker is created whenever the delivery or the stored OTP state changes, so timers
    // and the single-result guard never carry over from an earlier state.
    val request = remember(state.session.deliveryId, otpState) { GvOtpRequestState(otpState) }
    // sendOtp and resendOtp differ only in force, which is false for a plain send and true for a
    // resend. Both wrap the model's result, error and start handlers in the tracker's callback, so
    // at most one terminal result reaches the model.
    val sendOtp = {
        model.sendGvOtp(
            delivery = delivery,
            context = OtpDispatchContext(state.session.deliveryId, otpState),
            force = false,
            callback = request.callback({ result -> model.gvOtpResult(result) },
                { message, errorKey -> model.gvOtpError(message, errorKey) },
                { storedOtpState -> model.gvOtpStarted(storedOtpState) },
                model::forgetOtpRequest)
        )
    }
    val resendOtp = {
        model.sendGvOtp(
            delivery = delivery,
            context = OtpDispatchContext(state.session.deliveryId, otpState),
            force = true,
            callback = request.callback({ result -> model.gvOtpResult(result) },
                { message, errorKey -> model.gvOtpError(message, errorKey) },
                { storedOtpState -> model.gvOtpStarted(storedOtpState) },
                model::forgetOtpRequest)
        )
    }
    // Submission carries the session id, the session token and the OTP state the screen was built
    // for.
    val submitOtp = {
        model.submitGvOtp(
            OtpSubmissionContext(
                sessionId = state.session.deliveryId,
                departmentToken = state.session.sessionToken,
                otpState = otpState
            )
        )
    }
    // When the tracker is replaced or the screen leaves composition, the old tracker is cancelled.
    // This stops its send and timer jobs and tells the model to forget it; cancel does nothing if
    // a timeout has already completed the tracker.
    DisposableEffect(request) { onDispose { request.cancel(model::forgetOtpRequest) } }
    // Recovery of earlier terminal OTP work finishes first, so any recovery error or replaced
    // submission snapshot is issued before a new send is considered. A code goes out automatically
    // only when no send is running and no recipient has been recorded yet.
    LaunchedEffect(state.session.deliveryId, otpState) {
        drainTerminalOtpWork(state, model)
        if (!state.gvOtpSending && state.otpRecipient.isNullOrBlank()) {
            sendOtp()
        }
    }
    // The typed code is cleared whenever the delivery or the OTP state changes, so digits meant
    // for an old code are never submitted against a new one.
    var code by remember(state.session.deliveryId, otpState) { mutableStateOf("") }
    // Input and buttons are disabled in terminal states, in registry-only mode and while an upload
    // is running.
    val controlsEnabled = !otpState.isTerminal && !state.registryOnly && !state.uploading
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = Space.sm, vertical = Space.xs),
        verticalArrangement = Arrangement.spacedBy(Space.sm)
    ) {
        item { TitleBlock("GetVenue OTP handover", "Ask the recipient for the six-digit code and enter it here") }
        item {
            BharatiCard {
                Text(
                    "Code sent to ${state.otpRecipient?.maskDestination() ?: "the saved recipient channel"}",
                    color = DeepGreen, style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(Space.xs))
                OtpStateContent(otpState, request.sending)
            }
        }
        item {
            BharatiCard {
                OutlinedTextField(
                    value = code,
                    onValueChange = {
                        code = it.filter(Char::isDigit).take(6)
                    },
                    label = { Text("6-digit OTP") }, singleLine = true,
                    enabled = controlsEnabled,
                    modifier = Modifier.fillMaxWidth().semantics { contentDescription = "6-digit OTP" },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    visualTransformation = OtpNumberTransformation
                )
                Spacer(Modifier.height(Space.xs))
                // FailedRetryable and Expired use a plain send, while Pending, SmsSent, Verifying
                // and VerificationUnavailable use a forced resend. Locked, CorrectionRequired,
                // SmsFailed, Verified and Failed show no send button.
                when (otpState) {
                    GvOtpStateStored.FailedRetryable -> OtpStateButton("Resend SMS", enabled = controlsEnabled) { sendOtp() }
                    GvOtpStateStored.Expired -> OtpStateButton("Send new code", enabled = controlsEnabled) { sendOtp() }
                    GvOtpStateStored.Locked,
                    GvOtpStateStored.CorrectionRequired -> Unit
                    GvOtpStateStored.SmsFailed,
                    GvOtpStateStored.Verified,
                    GvOtpStateStored.Failed -> Unit
                    GvOtpStateStored.Pending -> OtpStateButton("Resend SMS", enabled = controlsEnabled) { resendOtp() }
                    GvOtpStateStored.SmsSent,
                    GvOtpStateStored.Verifying,
                    GvOtpStateStored.VerificationUnavailable ->
                        OtpStateButton("Resend SMS", enabled = controlsEnabled) { resendOtp() }
                }
                Spacer(Modifier.height(Space.sm))
                // Verification is offered only once exactly six digits are entered.
                Button(
                    onClick = submitOtp, enabled = controlsEnabled && code.length == 6,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = DeepGreen)
                ) { Text("Verify OTP") }
            }
        }
        if (state.selectedJob.activeJob?.otpError != null) item { Feedback(state.selectedJob.activeJob?.otpError) }
    }
}

/**
 * Shows the digits exactly as typed, with each offset mapping to itself, so the numeric password
 * keyboard is used without masking the code on screen.
 */
private val OtpNumberTransformation = VisualTransformation { value -> TransformedText(value, OffsetMapping.Identity) }

/**
 * Shows the state label, a red warning for blocking states and a progress bar while a send is
 * running.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun OtpStateContent(state: GvOtpStateStored, sending: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(Space.xs)) {
        Text(
            state.displayLabel(),
            modifier = Modifier
                .clearAndSetSemantics {
                    testTagsAsResourceId = true
                    testTag = "otp-${state.tag}-status"
                },
            color = if (state.isBlocking || state == GvOtpStateStored.Expired) RedDark else DeepGreen
        )
        state.blockingWarning()?.let {
            Text(it, color = RedDark, modifier = Modifier.semantics { testTag = "otp-blocking-warning" })
        }
        if (sending) LinearProgressIndicator(Modifier.fillMaxWidth(), color = Saffron)
    }
}

/**
 * How long one started send may run before the timer hands it to onTimeout.
 */
private const val GV_OTP_SEND_TIMEOUT_MS = 20_000

/**
 * Tracks one OTP send for one stored state. terminalSent lets only the first success, error or
 * cancellation through, and completed lets only the first of timeout or cancel run. attempt
 * numbers each started send, so an old timer cannot time out a newer send.
 */
private class GvOtpRequestState(private val otpState: GvOtpStateStored) {
    private val terminalSent = AtomicBoolean(false)
    private val completed = AtomicBoolean(false)
    private val attempt = AtomicLong(0L)
    private var sendJob: Job? = null
    private var timeoutJob: Job? = null
    /**
     * Held in Compose state, so setting it recomposes the progress bar; every terminal path,
     * timeout and cancel set it back to false.
     */
    var sending by mutableStateOf(false)

    /**
     * Wraps delegate so that its results pass through the tracker's guards. scope hosts the
     * timeout timers, and onTimeout runs inside a timer coroutine.
     */
    fun callback(
        scope: CoroutineScope,
        delegate: GvOtpSendCallback,
        onStarted: (GvOtpRequestState) -> Unit,
        onTimeout: suspend (GvOtpRequestState) -> Unit,
        onObserverCancelled: (GvOtpRequestState) -> Unit
    ): GvOtpSendCallback = object : GvOtpSendCallback {
        override fun onSuccess(result: GvOtpSendResult) = terminal { delegate.onSuccess(result) }
        override fun onError(message: String, errorKey: String?) =
            terminal { delegate.onError(message, errorKey) }

        override fun onCancelled(state: GvOtpStateStored) {
            if (terminalSent.compareAndSet(false, true)) {
                sending = false
                delegate.onCancelled(state)
            }
        }

        // Each start gets a new attempt number. For example, if attempt 1 is still timing when
        // attempt 2 starts, timer 1 wakes, reads 2 and does nothing.
        override fun onStarted(job: Job) {
            sending = true
            sendJob = job
            val id = attempt.incrementAndGet()
            timeoutJob = scope.launch {
                try {
                    delay(GV_OTP_SEND_TIMEOUT_MS.toLong())
                    if (attempt.get() == id && sending) onTimeout(this@GvOtpRequestState)
                } finally {
                    // Inside launch, coroutineContext belongs to the timer itself, so this fires
                    // only when the timer's own job was cancelled, for example by cancel or by the
                    // scope ending.
                    if (coroutineContext[kotlinx.coroutines.Job]?.isCancelled == true) {
                        onObserverCancelled(this@GvOtpRequestState)
                    }
                }
            }
            onStarted(this@GvOtpRequestState)
        }

        // Drops the job references without cancelling the timer. The timer then wakes to find
        // sending false and skips onTimeout.
        private fun terminal(result: () -> Unit) {
            if (terminalSent.compareAndSet(false, true)) {
                sending = false
                sendJob = null
                timeoutJob = null
                result()
            }
        }
    }

    /**
     * Runs at most once and never after cancel, because both claim completed. It waits for the
     * send job to finish cancelling before marking the SMS failed. It skips cancelling the timer
     * when it runs inside that timer, because cancelling its own job would cancel the recovery
     * that follows.
     */
    suspend fun timeout(service: GvOtpService) {
        if (!completed.compareAndSet(false, true)) return
        sending = false
        val currentSendJob = sendJob
        sendJob = null
        val currentTimeoutJob = timeoutJob
        timeoutJob = null
        currentSendJob?.cancelAndJoin()
        if (currentTimeoutJob != currentCoroutineContext()[Job]) currentTimeoutJob?.cancel()
        try {
            service.markSmsFailed(otpState)
        } catch (stateFailure: CancellationException) {
            throw stateFailure
        } catch (stateFailure: Exception) {
            throw OtpRecoveryFailure("GetVenue timeout recovery failed: ${stateFailure.message ?: "persistence error"}")
        }
    }

    /**
     * Shares the completed flag with timeout, so after a timeout this is a no-op and the observer
     * is not told twice.
     */
    fun cancel(onObserverCancelled: (GvOtpRequestState) -> Unit) {
        if (!completed.compareAndSet(false, true)) return
        sending = false
        sendJob?.cancel()
        sendJob = null
        timeoutJob?.cancel()
        timeoutJob = null
        onObserverCancelled(this)
    }
}

/**
 * Locked and CorrectionRequired share one label; the warning text below tells them apart.
 */
private fun GvOtpStateStored.displayLabel(): String =
    when (this) {
        GvOtpStateStored.Pending -> "Send a fresh OTP"
        GvOtpStateStored.SmsFailed -> "SMS delivery failed"
        GvOtpStateStored.SmsSent -> "Ask and enter the code sent to the dispatch recipient"
        GvOtpStateStored.FailedRetryable -> "Wrong OTP. Try again"
        GvOtpStateStored.Failed -> "OTP attempts are exhausted"
        GvOtpStateStored.Expired -> "OTP expired"
        GvOtpStateStored.Locked,
        GvOtpStateStored.CorrectionRequired -> "Correct recipient/order"
        GvOtpStateStored.Verifying -> "Confirming verification"
        GvOtpStateStored.Verified -> "Handover verified"
        GvOtpStateStored.VerificationUnavailable -> "Verification service unavailable"
    }

/**
 * Only Locked and CorrectionRequired carry a warning; every other state returns null and shows
 * none.
 */
private fun GvOtpStateStored.blockingWarning(): String? =
    when (this) {
        GvOtpStateStored.Locked -> "Too many failed attempts. Correct the destination and send a fresh OTP."
        GvOtpStateStored.CorrectionRequired ->
            "The assigned transfer does not match the saved destination. Correct recipient/order before sending or verifying."
        else -> null
    }

private class OtpRecoveryFailure(message: String) : Exception(message)

/**
 * Turns a timed-out send into a network_error result once the stored state is marked failed. A
 * persistence failure goes to reportRecoveryFailure instead of producing an error result.
 * Cancellation is reported as a retryable cancel and then rethrown.
 */
private suspend fun completeOtpSendTimeout(
    request: GvOtpRequestState,
    service: GvOtpService,
    result: GvOtpSendCallback,
    startRequest: (GvOtpRequestState) -> Unit,
    reportRecoveryFailure: (GvOtpRequestState) -> Unit
) {
    try {
        request.timeout(service)
        result.onError(
            "GetVenue OTP send timed out: Network timeout. Check the connection and retry.",
            "network_error"
        )
    } catch (failure: CancellationException) {
        result.onCancelled(GvOtpStateStored.FailedRetryable)
        throw failure
    } catch (_: OtpRecoveryFailure) {
        reportRecoveryFailure(request)
    } finally {
        // Read before switching context, because inside NonCancellable the job is no longer the
        // caller's, which lets the callbacks run even when the caller was cancelled. A request
        // still marked sending is handed back to startRequest; otherwise a cancelled caller gets a
        // retryable cancel, which can be a second onCancelled, and terminalSent drops it when
        // result comes from GvOtpRequestState.callback.
        val callerCancelled = currentCoroutineContext()[kotlinx.coroutines.Job]?.isCancelled == true
        withContext(NonCancellable) {
            when {
                request.sending -> startRequest(request)
                callerCancelled -> {
                    result.onCancelled(GvOtpStateStored.FailedRetryable)
                }
            }
        }
    }
}

/**
 * Used by toOtp as the fallback text attached to the order id.
 */
private const val INVALID_JOB_STATE_ERROR =
    "Saved delivery state is invalid. Sync from the department or contact dispatch."

/**
 * Default repository behaviour: masking reuses maskDestination, and sendOtp echoes its inputs back
 * as a preparation that never reports invalid final attempts.
 */
private interface OtpRepositoryRecoveryFallback : OtpFailureRecoveryRepository {
    override suspend fun maskRecipient(recipient: String): String = recipient.maskDestination()
    override suspend fun sendOtp(
        otp: String,
        order: String,
        recipient: String,
        already: Boolean
    ): OtpPreparation =
        OtpPreparation(
            otp,
            order,
            recipient,
            alreadyPrepared = already,
            invalidFinalAttempts = false
        )

    /**
     * With these defaults no verification can succeed: confirmation fails, and every code is
     * rejected as retryable with one attempt left and empty identifiers.
     */
    override suspend fun confirmOtpSubmission(verification: String): OtpSubmitResult = OtpSubmitResult.Failed
    override suspend fun submissionReceived(verification: String) = Unit
    override suspend fun verifyOtp(
        submittedOtp: String,
        order: String,
        recipient: String,
        verification: String
    ): OtpVerificationResult =
        OtpVerificationResult.Rejected(
            txnId = "",
            departmentErrorCode = "",
            storedToken = "",
            retryable = true,
            attemptsRemaining = 1,
            expiresAtUnixSeconds = null,
            expiredObservedAtUnixSeconds = null
        )

    override suspend fun cancelSubmission(verification: String) = Unit

    /**
     * The default state writes do nothing and report true.
     */
    override suspend fun completeStateSuccess(
        order: String,
        recipient: String,
        verification: String,
        verifiedTarget: PendingOtpStateTarget?
    ) = true

    override suspend fun markStateFailed(
        order: String,
        recipient: String,
        verification: String,
        target: PendingOtpStateTarget,
        blocking: Boolean
    ) = true

    override suspend fun markSmsFailed(target: PendingOtpStateTarget): Boolean = true
}

/**
 * Finishes OTP state writes left pending for this session and order before the screen sends
 * anything new, and reports the outcome to the model.
 */
private suspend fun drainTerminalOtpWork(state: AppState, model: AppViewModel) {
    val recoveryRepository = model.recoveryRepository
    val pendingTargets =
        runCatching {
            recoveryRepository.pendingOtpStateTargets(
                sessionId = state.session.deliveryId,
                orderKey = state.session.currentDelivery?.orderId
            ).orEmpty()
        }.getOrElse { error ->
            model.gvOtpError("OTP recovery failed: ${error.message ?: "Recipient targets could not be read"}", null)
            return
        }
    // There is nothing to drain when there are no targets and the active job has no pending
    // submissions; if either is present, the service drains both.
    if (pendingTargets.isEmpty() && !state.selectedJob.activeJob.hasPendingOtpSubmissions) {
        return
    }
    // A blocked drain surfaces its message and code as an OTP error, while a complete drain
    // replaces the stored submission snapshot with the drained one.
    when (val recovery = OtpFailureRecoveryService(recoveryRepository).drain(pendingTargets)) {
        is OtpDrainResult.Blocked -> model.gvOtpError(recovery.message, recovery.code)
        is OtpDrainResult.Complete -> model.store.replaceOtpSubmissionSnapshot(recovery.submissions)
    }
}

/**
 * A blank order id throws OtpOrderCorrectionRequired before the recipient phone is looked up.
 * Otherwise the order id is wrapped with INVALID_JOB_STATE_ERROR as its fallback text.
 */
private fun Delivery.toOtp(): DeliveryOtp {
    if (orderId.isBlank()) throw OtpOrderCorrectionRequired(DepartmentOrderIdentity())
    val recipientPhone = verifiedRecipientPhone()
    return DeliveryOtp(PortalText(orderId, INVALID_JOB_STATE_ERROR), recipientPhone)
}

/**
 * Builds the sync-failure notice for these orders, passing fallback to ArrivalSyncFailureNotice.
 */
fun List<Order>.noticeSyncFailed(fallback: String): String =
    ArrivalSyncFailureNotice(fallback).render(this)
