/*
 * Root Compose screen for the delivery partner app: it collects the view model's state and shows a
 * loading panel, the login screen or the signed-in shell. The shell holds a scaffold, a navigation
 * graph and several sheets and dialogs. A lifecycle observer reports foreground status to the view
 * model and stops the alert ringtone on pause. Keyed effects turn one-shot state values (message,
 * success serial, notification target, incoming assignment) into snackbars, haptics, sounds and
 * navigation. openExternal launches dial or view intents for links that pass
 * ExternalLinks.safeExternal.
 */
package com.ralsalio.deliverypartner.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.BuildConfig
import com.ralsalio.deliverypartner.alerts.NewOrderNotifications
import com.ralsalio.deliverypartner.alerts.NewOrderRingtone
import com.ralsalio.deliverypartner.data.ExternalLinks
import com.ralsalio.deliverypartner.data.actionLabel
import java.util.Locale

/**
 * Draws the whole UI from vm.state. Every callback goes back to the view model or the local nav
 * controller. Local flags (sheets, dialog, last handled serial) live only in this composition.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NativeApp(vm: AppViewModel) {
    // Each new state emission recomposes this tree. Collection pauses while the lifecycle is below
    // STARTED.
    val state by vm.state.collectAsStateWithLifecycle()
    val owner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Keyed on context, so a new context gets a new ringtone player. The same instance is stopped
    // on pause, on dispose and when the alert sheet closes.
    val ringtone = remember(context) { NewOrderRingtone(context) }
    // Bumped on resume and after the permission prompt so the alert channel status is read again.
    var resume by remember { mutableIntStateOf(0) }
    // The grant result is ignored. Bumping resume is enough, because status() is read again
    // whatever the user chose.
    val notificationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        resume++
    }
    // Keyed on resume, so each bump recomputes the status. For example, a resume taking resume
    // from 2 to 3 reads the channel state again after a trip to system settings.
    val alertStatus = remember(context, resume) { NewOrderNotifications.status(context) }

    // If owner, vm or ringtone changes, the old observer is removed and a new one added, so the
    // view model never hears from two observers.
    DisposableEffect(owner, vm, ringtone) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    vm.setForeground(true)
                    resume++
                }
                // Leaving the foreground also silences any alert sound still playing.
                Lifecycle.Event.ON_PAUSE -> {
                    vm.setForeground(false)
                    ringtone.stop()
                }
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        // Sets the flag from the current state right away, so the view model is correct as soon as
        // the observer is added.
        vm.setForeground(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        // Leaving composition clears foreground status and stops sound, so nothing stays flagged
        // as visible or audible.
        onDispose {
            owner.lifecycle.removeObserver(observer)
            vm.setForeground(false)
            ringtone.stop()
        }
    }

    BharatiTheme {
        Surface(Modifier.fillMaxSize(), color = background) {
        // While the session is checked, only the loading panel shows. return@Surface skips the
        // whole navigation shell.
        if (state.starting) {
            Box(Modifier.fillMaxSize().safeDrawingPadding().testTag("session_loading"), contentAlignment = Alignment.Center) {
                Column(Modifier.widthIn(max = UiSize.formMax).padding(Space.xxl), verticalArrangement = Arrangement.spacedBy(Space.xxl), horizontalAlignment = Alignment.CenterHorizontally) {
                    state.fixture?.let { DebugEvidenceBanner(it) }
                    BrandLogo()
                    LoadingPanel("Checking secure session…")
                }
            }
            return@Surface
        }
        // restore is passed as retry, so a failed session check can be run again from the login
        // screen.
        if (!state.signedIn) {
            LoginScreen(state = state, onLogin = vm::login, retry = vm::restore)
            return@Surface
        }

        // Created only past the two early returns. After sign-out this remembered controller
        // leaves composition, and the next sign-in starts again at jobs.
        val nav = rememberNavController()
        // Switches to a top-level area, keeping each area's saved back stack.
        fun root(destination: String) {
            nav.navigate(destination) {
                popUpTo(nav.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        }
        val entry by nav.currentBackStackEntryAsState()
        // route is the registered pattern, such as "ticket/{id}", not the filled-in path. It is
        // null before the graph sets an entry, which counts as jobs.
        val route = entry?.destination?.route ?: "jobs"
        // Detail routes get a back arrow in the app bar. For example, "ticket/{id}" gives isDetail
        // true, primary "support" and title "Request".
        val isDetail = route.startsWith("job/") || route.startsWith("navigate/") || route.startsWith("ticket/") || route.startsWith("new-ticket") || route == "receipt"
        // Maps each detail route to the bottom-nav area that owns it, so the right tab stays
        // selected.
        val primary = when {
            route.startsWith("ticket") || route.startsWith("new-ticket") -> "support"
            route.startsWith("job") || route.startsWith("navigate") || route == "receipt" -> "jobs"
            else -> route
        }
        val title = when {
            route.startsWith("job/") -> "Delivery"
            route.startsWith("navigate/") -> "Destination"
            route.startsWith("ticket/") -> "Request"
            route.startsWith("new-ticket") -> "New request"
            route == "receipt" -> "Confirmation"
            else -> PrimaryAreas.firstOrNull { it.route == primary }?.title ?: "Jobs"
        }
        val snackbar = remember { SnackbarHostState() }
        var signOutOpen by remember { mutableStateOf(false) }
        var accountVisible by remember { mutableStateOf(false) }
        var appPrivacyOpen by remember { mutableStateOf(false) }
        var ringtoneOpen by remember { mutableStateOf(false) }
        val haptic = LocalHapticFeedback.current
        // Saved across recreation, so a success already handled is not replayed after rotation.
        var lastEventSerial by rememberSaveable { mutableIntStateOf(0) }
        val reducedMotion = LocalReducedMotion.current
        // This area's data slice. Its loading flag drives the app bar's refresh indicator.
        val current = when (primary) {
            "history" -> state.history
            "cash" -> state.cash
            "alerts" -> state.alerts
            "support" -> state.support
            else -> state.jobs
        }
        LaunchedEffect(primary) { vm.chooseArea(primary) }
        // Runs on every route change, including going back, so the view model can drop a job or
        // ticket the user has left.
        LaunchedEffect(route) { vm.closeStaleJobAndTicket(route) }
        // Keyed on the message, so the same text twice in a row is not shown again unless the
        // value changes in between.
        LaunchedEffect(state.message) { state.message?.let { snackbar.showSnackbar(it) } }
        // For example, lastEventSerial 3 and successSerial 4: haptic feedback, then navigation
        // based on the receipt. After recreation both are 4, so it returns early.
        LaunchedEffect(state.successSerial) {
            val serial = state.successSerial
            // Each success is handled once, also across recreation.
            if (serial == lastEventSerial) return@LaunchedEffect
            // Recorded before any navigation, so a recomposition caused by navigating cannot
            // handle this serial twice.
            lastEventSerial = serial
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            // Skipped when already on the receipt, so a second success does not stack another
            // receipt. A delivery that left the rider goes back to Jobs (ReceiptNavigation).
            if (state.receipt?.deliveryConfirmed == true && route != "receipt") nav.navigate("receipt")
            else if (state.receipt?.operation in setOf("reject", "fail", "reschedule_request", "return_request")) nav.navigate("jobs") { popUpTo("jobs") { inclusive = true }; launchSingleTop = true }
        }
        // Also keyed on signedIn, so a target that arrives before sign-in is kept and opened
        // later.
        LaunchedEffect(state.notificationTargetToOpen, state.signedIn) {
            val target = state.notificationTargetToOpen ?: return@LaunchedEffect
            if (!state.signedIn) return@LaunchedEffect
            // Consumed before navigating, so the same target is not opened again when the effect
            // restarts.
            vm.consumeNotificationTarget()
            // Passes the expected rider and run. The job route reads them as query arguments.
            nav.navigate("job/${target.orderId}?expectedRiderId=${target.riderId}&expectedRunId=${target.runId}") {
                launchSingleTop = true
            }
        }
        Scaffold(
            topBar = {
                BharatiAppBar(
                    title,
                    RiderIdentity.primary(state.jobs.data?.rider, state.bootstrap?.rider),
                    isDetail,
                    state.busy,
                    current.loading,
                    { nav.popBackStack() },
                    { root("support") },
                    { vm.refresh() },
                    { accountVisible = true },
                )
            },
            bottomBar = {
                if (!WindowInsets.isImeVisible) {
                    // The unread badge is 0 while no alerts data is loaded. The bar is
                    // hidden while the keyboard is visible.
                    BharatiBottomNavigation(primary, state.alerts.data?.unread ?: 0) { root(it) }
                }
            },
            snackbarHost = { SnackbarHost(snackbar) },
            containerColor = background,
            contentWindowInsets = WindowInsets.safeDrawing
        ) { inset ->
            Box(Modifier.fillMaxSize().padding(inset).consumeWindowInsets(inset), contentAlignment = Alignment.TopCenter) {
                // Content is capped at UiSize.contentMax and centred by the outer box on wide
                // screens.
                Column(Modifier.widthIn(max = UiSize.contentMax).fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                state.fixture?.let { DebugEvidenceBanner(it) }
                if (state.offline) InfoStrip("Offline · last verified data. Actions need a connection.", true, false, Modifier.padding(horizontal = Space.lg, vertical = Space.xs))
                // Shown while an action's outcome is unknown. Retry is disabled while busy, and
                // its label changes to show the check is running.
                state.pending?.let { pending ->
                    BharatiCard(Modifier.padding(horizontal = Space.lg, vertical = Space.xs), warningBg) {
                        // Locale.ROOT keeps lowercasing the same whatever the device language.
                        Text("Unconfirmed ${actionLabel(pending.operation).lowercase(Locale.ROOT)}", color = warningInk, style = MaterialTheme.typography.titleSmall)
                        Text("Do not start a duplicate. Check the original request.", color = warningInk, style = MaterialTheme.typography.bodySmall)
                        TextButton(onClick = { vm.retryPending() }, Modifier.heightIn(min = UiSize.touch), enabled = !state.busy) { Text(if (state.busy) "Checking…" else "Retry safely") }
                        state.operationError?.let { Text(it, color = danger, style = MaterialTheme.typography.bodySmall) }
                    }
                }
                // weight(1f) gives the graph the height left after the banner, offline strip and
                // pending card. With reduced motion, all four transitions are turned off.
                NavHost(
                    nav,
                    startDestination = "jobs",
                    modifier = Modifier.weight(1f),
                    enterTransition = { if (reducedMotion) EnterTransition.None else fadeIn(tween(Motion.Page)) },
                    exitTransition = { if (reducedMotion) ExitTransition.None else fadeOut(tween(Motion.Short)) },
                    popEnterTransition = { if (reducedMotion) EnterTransition.None else fadeIn(tween(Motion.Page)) },
                    popExitTransition = { if (reducedMotion) ExitTransition.None else fadeOut(tween(Motion.Short)) },
                ) {
                    // Navigates with only the id, so the expected rider and run take their default
                    // of 0.
                    composable("jobs") { JobsScreen(state, vm) { nav.navigate("job/$it") } }
                    composable("history") { HistoryScreen(state, vm) }
                    composable("cash") { CashScreen(state, vm) }
                    composable("alerts") {
                        // Marks the alert, then routes by target. For example, "support" with
                        // ticketId 12 opens ticket/12, and ticketId 0 opens the Support tab.
                        // "alerts" and "notifications" stay here. Any other target with orderId 0
                        // goes to Jobs.
                        AlertsScreen(state, vm) { alert ->
                            vm.markAlert(alert.id)
                            when (alert.target) {
                                "support" -> if (alert.ticketId > 0) nav.navigate("ticket/${alert.ticketId}") else root("support")
                                "history" -> {
                                    // The filter is set before switching tabs, so History opens
                                    // already narrowed to this order.
                                    vm.filterHistory("", alert.orderId)
                                    root("history")
                                }
                                "cash" -> root("cash")
                                "alerts" -> Unit
                                "notifications" -> Unit
                                else -> if (alert.orderId > 0) nav.navigate("job/${alert.orderId}") else root("jobs")
                            }
                        }
                    }
                    // The first callback opens a new request with orderId 0, the same as that
                    // argument's default. The second opens an existing ticket.
                    composable("support") { SupportScreen(state, vm, { nav.navigate("new-ticket?orderId=0") }) { nav.navigate("ticket/$it") } }
                    // The id is required. The expected rider and run are optional query arguments
                    // that default to 0.
                    composable(
                        route = "job/{id}?expectedRiderId={expectedRiderId}&expectedRunId={expectedRunId}",
                        arguments = listOf(
                            navArgument("id") { type = NavType.LongType },
                            navArgument("expectedRiderId") { type = NavType.LongType; defaultValue = 0L },
                            navArgument("expectedRunId") { type = NavType.LongType; defaultValue = 0L },
                        ),
                    ) { back ->
                        val id = back.arguments?.getLong("id") ?: 0L
                        // Missing arguments fall back to 0, the same as the declared defaults.
                        val riderId = back.arguments?.getLong("expectedRiderId") ?: 0L
                        val runId = back.arguments?.getLong("expectedRunId") ?: 0L
                        // Reopens the job whenever any of the three ids changes. The same entry on
                        // recomposition does not reload it.
                        LaunchedEffect(id, riderId, runId) { vm.openJob(id, riderId, runId) }
                        DeliveryScreen(state, vm, { nav.navigate("navigate/$id") }) { nav.navigate("new-ticket?orderId=$id") }
                    }
                    composable("navigate/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { back ->
                        val id = back.arguments?.getLong("id") ?: 0L
                        // Loads the job without expected rider or run values.
                        LaunchedEffect(id) { vm.openJob(id) }
                        DestinationScreen(state, vm, { nav.popBackStack() }) { nav.navigate("new-ticket?orderId=$id") }
                    }
                    composable("new-ticket?orderId={orderId}", arguments = listOf(navArgument("orderId") { type = NavType.LongType; defaultValue = 0L })) { back ->
                        val id = back.arguments?.getLong("orderId") ?: 0L
                        // After submit, the form is popped first, then Support is selected, so
                        // back does not return to the finished form.
                        NewTicketScreen(state, vm, id) { nav.popBackStack(); root("support") }
                    }
                    composable("ticket/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { back ->
                        val id = back.arguments?.getLong("id") ?: 0L
                        // Also keyed on successSerial, so the ticket reloads after each successful
                        // action while it is open.
                        LaunchedEffect(id, state.successSerial) { vm.openTicket(id) }
                        TicketScreen(state, vm)
                    }
                    // Done clears the receipt and pops back to jobs without removing jobs itself.
                    // The second action clears the history filter and opens History.
                    composable("receipt") { ReceiptScreen(state.receipt, { vm.clearReceipt(); nav.popBackStack("jobs", false) }, { vm.filterHistory(""); root("history") }) }
                }
                }
            }
        }

        // The account sheet's buttons close it before opening the next sheet or the sign-out
        // dialog, so only one of them shows at a time.
        if (accountVisible) {
            BharatiSheet("Your account", onDismiss = { accountVisible = false }) {
                val rider = state.bootstrap?.rider
                Row(horizontalArrangement = Arrangement.spacedBy(Space.md), verticalAlignment = Alignment.CenterVertically) {
                    Surface(shape = controlShape, color = paleGreen) { BrandLogo() }
                    Column {
                        Text(RiderIdentity.primary(state.jobs.data?.rider, rider), style = MaterialTheme.typography.titleLarge)
                        Text("Active delivery partner", color = muted, style = MaterialTheme.typography.bodySmall)
                    }
                }
                // The username row is left out when the login is null or blank.
                rider?.login?.takeIf { it.isNotBlank() }?.let { KeyValue("Account username", it) }
                // A missing rider record reads as offline for new assignments.
                KeyValue("Availability", if (rider != null && rider.available) "Available for new assignments" else "Offline for new assignments")
                KeyValue("Route GPS", state.gps.status)
                SecondaryButton("New Order Alerts", { accountVisible = false; ringtoneOpen = true }, Glyph.Alerts, modifier = Modifier.fillMaxWidth())
                SecondaryButton("App & privacy", { accountVisible = false; appPrivacyOpen = true }, Glyph.Shield, modifier = Modifier.fillMaxWidth())
                TextButton({ accountVisible = false; signOutOpen = true }, Modifier.fillMaxWidth().heightIn(min = UiSize.touch), enabled = !state.busy) {
                    Text("Sign out", color = danger)
                }
            }
        }
        // Fixed informational rows, apart from the app and server versions.
        if (appPrivacyOpen) {
            BharatiSheet("App & privacy", onDismiss = { appPrivacyOpen = false }) {
                KeyValue("Version", "${BuildConfig.VERSION_NAME} · native Android")
                KeyValue("Delivery system", state.bootstrap?.version ?: "Unavailable")
                KeyValue("Secure origin", "shop.example")
                KeyValue("Route GPS", "Foreground active-leg only. Stops when you leave the app.")
                KeyValue("Alerts", "Foreground new assignments: native popup + owner MP3. FCM token is stored encrypted on this phone and registered with the server.")
                KeyValue("Session", "Encrypted on this phone. Server expiry is authoritative.")
                KeyValue("Availability", "For new assignments,not attendance.")
                PrimaryButton("Done", { appPrivacyOpen = false })
            }
        }
        if (ringtoneOpen) {
            // Enable asks for POST_NOTIFICATIONS on API 33+ when it is not granted; the result
            // bumps resume. Otherwise it opens settings, and runCatching drops any failure without
            // a message, unlike the toasts in onOpenAndroidSettings. Dismissing also stops a test
            // ringtone.
            NewOrderAlertSettingsSheet(
                status = alertStatus,
                onTestRingtone = { ringtone.playOnce() },
                onEnableNotifications = {
                    if (Build.VERSION.SDK_INT >= 33 && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        runCatching { context.startActivity(NewOrderNotifications.notificationSettingsIntent(context)) }
                    }
                },
                onOpenAndroidSettings = {
                    try {
                        context.startActivity(NewOrderNotifications.notificationSettingsIntent(context))
                    } catch (_: ActivityNotFoundException) {
                        Toast.makeText(context, "Open Android Settings to manage this app's notifications.", Toast.LENGTH_LONG).show()
                    } catch (_: SecurityException) {
                        Toast.makeText(context, "Android blocked notification settings.", Toast.LENGTH_LONG).show()
                    }
                },
                onDismiss = { ringtoneOpen = false; ringtone.stop() },
            )
        }
        // The message warns about an unconfirmed action when one is pending. Both buttons close
        // the dialog, and only the confirm button logs out.
        if (signOutOpen) {
            BharatiDialog(
                "Sign out?",
                if (state.pending != null) "An action is unconfirmed. Check the server record before repeating it after sign-in. Local session and pending request data will be erased." else "Your session will be removed from this phone. Route GPS will stop.",
                "Sign out",
                "Stay signed in",
                { signOutOpen = false; vm.logout() },
                { signOutOpen = false },
                true,
            )
        }
        // Only the first queued assignment is shown. The next one appears once the first leaves
        // the list.
        val incoming = state.incomingAssignments.firstOrNull()
        // Keyed on the idempotency key, so each distinct assignment plays the sound once.
        // Recomposition or a null entry plays nothing.
        LaunchedEffect(incoming?.idempotencyKey) {
            incoming?.let { ringtone.playOnce() }
        }
        incoming?.let { event ->
            NewAssignmentDialog(
                event = event,
                onViewAssignment = {
                    vm.dismissNewAssignment(event.idempotencyKey)
                    nav.navigate("job/${event.delivery.id}?expectedRiderId=${event.riderId}&expectedRunId=${event.delivery.runId}") {
                        // launchSingleTop stops repeated taps from stacking identical job entries.
                        launchSingleTop = true
                    }
                },
                onLater = { vm.dismissNewAssignment(event.idempotencyKey) },
            )
        }
        }
    }
}

/**
 * A null uri, or one rejected by ExternalLinks.safeExternal, shows a toast and launches nothing.
 * tel: links use ACTION_DIAL, which opens the dialer without placing a call. Anything else uses
 * ACTION_VIEW.
 */
fun openExternal(context: Context, uri: String?) {
    val destination = uri?.takeIf { ExternalLinks.safeExternal(it) }
    if (destination == null) {
        Toast.makeText(context, "Verified destination unavailable. Contact dispatch.", Toast.LENGTH_LONG).show()
        return
    }
    try {
        // A missing handler app or a platform block becomes a toast instead of a crash.
        context.startActivity(Intent(if (destination.startsWith("tel:")) Intent.ACTION_DIAL else Intent.ACTION_VIEW, Uri.parse(destination)))
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(context, "No compatible app is installed for this action.", Toast.LENGTH_LONG).show()
    } catch (_: SecurityException) {
        Toast.makeText(context, "Android blocked this external action.", Toast.LENGTH_LONG).show()
    }
}
