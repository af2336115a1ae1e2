/*
 * Renders the rider sign-in form and the assigned-delivery list, both drawn from an AppState
 * snapshot, with user actions passed back through callbacks or AppViewModel methods. The login
 * form keeps the typed username, password and visibility toggle in local remembered state, and
 * only hands them on through onLogin. The jobs list reads state.jobs for loading, error and
 * dashboard data, and picks which rows to show from those three values. Every LazyColumn entry has
 * a fixed string key or the delivery id, so items keep their identity as loading, error and empty
 * rows come and go.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.res.painterResource

import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.R

// Login and the assigned-delivery queue.


@Composable fun BrandLogo(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so any padding or alignment it carries stays and the
    // fixed logo width and height are added after it.
    Image(
        painterResource(R.drawable.brand_logo),
        "Example Store",
        modifier.width(UiSize.logoWidth).height(UiSize.logoHeight),
    )
}

@Composable fun LoginScreen(
    state: AppState,
    onLogin: (String, String) -> Unit,
    retry: () -> Unit,
) {
    // These fields live in remember rather than AppState, so they survive recomposition but are
    // rebuilt empty if the composable leaves the composition.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The password is cleared before it is handed on.
    val submit = { val value = password; password = ""; onLogin(username, value) }
    // safeDrawingPadding and imePadding keep the centred form clear of system bars and the
    // on-screen keyboard.
    Box(Modifier.fillMaxSize().safeDrawingPadding().imePadding(), Alignment.Center) {
        // widthIn caps the form on wide screens, and verticalScroll lets it scroll when the
        // keyboard leaves too little height.
        Column(
            Modifier.widthIn(max = UiSize.formMax).fillMaxWidth()
                .verticalScroll(rememberScrollState()).padding(Space.xxl),
            verticalArrangement = Arrangement.spacedBy(Space.xxl),
        ) {
            // The debug banner appears only when a fixture is set on the state.
            state.fixture?.let { DebugEvidenceBanner(it) }
            BrandLogo()
            Column(verticalArrangement = Arrangement.spacedBy(Space.sm)) {
                Tag("DELIVERY PARTNER")
                Text("Delivery starts here.", style = MaterialTheme.typography.headlineMedium)
                Text("Use your personal rider account.", color = muted, style = MaterialTheme.typography.bodyMedium)
            }
            BharatiCard {
                Text("Sign in", style = MaterialTheme.typography.titleLarge)
                BharatiField(
                    username, { username = it.take(160) }, Modifier.fillMaxWidth().testTag("login_username"),
                    { Text("Rider ID") },
                    enabled = !state.loginBusy, singleLine = true,
                    leading = { BIcon(Glyph.Truck) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                )
                BharatiField(
                    password, { password = it.take(4096) }, Modifier.fillMaxWidth().testTag("login_password"),
                    { Text("Password") },
                    enabled = !state.loginBusy, singleLine = true,
                    trailing = {
                        IconButton(
                            onClick = { passwordVisible = !passwordVisible },
                            modifier = Modifier.size(UiSize.touch).semantics {
                                contentDescription = if (passwordVisible) "Hide password" else "Show password"
                            },
                        ) {
                            BIcon(if (passwordVisible) Glyph.EyeOff else Glyph.Eye)
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        if (username.isNotBlank() && password.isNotEmpty() && !state.loginBusy) submit()
                    }),
                    visualTransformation = if (passwordVisible) VisualTransformation.None
                        else PasswordVisualTransformation(),
                )
                // A login error, when set, is shown as an error strip just below the fields.
                state.loginError?.let { InfoStrip(it, error = true) }
                // The enabled flag repeats the Done check, while loginBusy is passed on as its own
                // argument.
                PrimaryButton(
                    "Sign in", submit, username.isNotBlank() && password.isNotEmpty(),
                    state.loginBusy, Glyph.Arrow, modifier = Modifier.testTag("sign_in"),
                )
                // The retry action appears only while the state reports being offline.
                if (state.offline) {
                    TextButton(retry, Modifier.fillMaxWidth().heightIn(min = UiSize.touch)) {
                        BIcon(Glyph.Refresh, modifier = Modifier.size(UiSize.iconSmall).padding(end = Space.sm))
                        Text("Try again")
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.CenterVertically) {
                BIcon(Glyph.Shield, tint = green, modifier = Modifier.size(UiSize.iconSmall))
                Text("Your account. Secure on this phone.", color = muted, style = MaterialTheme.typography.bodySmall)
            }
            // Support is offered only when the bootstrap data has a contact number that is not
            // blank. That number is passed to openExternal as it stands.
            state.bootstrap?.contact?.tel?.takeIf(String::isNotBlank)?.let { phone ->
                TextButton({ openExternal(context, phone) }, Modifier.fillMaxWidth().heightIn(min = UiSize.touch)) {
                    BIcon(Glyph.Phone, tint = green, modifier = Modifier.size(UiSize.iconSmall).padding(end = Space.sm))
                    Text("Call support")
                }
            }
        }
    }
}

/**
 * Takes the whole state and view model and sends taps on a delivery out as its id through openJob.
 */
@Composable fun JobsScreen(state: AppState, vm: AppViewModel, openJob: (Long) -> Unit) {
    val jobs = state.jobs
    val dash = jobs.data
    // Before the dashboard loads, the rider comes from bootstrap data, so availability can still
    // show.
    val rider = dash?.rider ?: state.bootstrap?.rider
    LazyColumn(
        Modifier.fillMaxSize().testTag("jobs_screen"),
        contentPadding = PaddingValues(Space.lg),
        verticalArrangement = Arrangement.spacedBy(Space.md),
    ) {
        item("availability") {
            // A null available flag counts as off. The toggle can be changed only when nothing is
            // busy or pending, the app is online, the dashboard has loaded and jobs has no error.
            // Being offline alone is enough to disable it.
            AvailabilityCard(
                rider?.available == true,
                rider != null,
                !state.busy && state.pending == null && !state.offline
                    && dash != null && jobs.error == null,
                vm::setAvailability,
            )
        }
        // Stats are null until the dashboard loads, and MetricGroup receives that null.
        item("metrics") { MetricGroup(dash?.stats) }
        item("assigned_heading") {
            // Shows a dash until the dashboard has loaded.
            val total = dash?.page?.total
            Box(Modifier.padding(top = Space.md).testTag("assigned_heading")) {
                SectionTitle(
                    "Assigned to you",
                    action = { Tag(total?.toString() ?: "—") },
                )
            }
        }
        // A first load shows a loading panel. A refresh with data already shown adds a progress
        // bar and keeps the loaded list.
        if (jobs.loading && dash == null) item("loading") { LoadingPanel("Checking your assignments…") }
        // On a refresh with a list already loaded, the bar sits above the existing rows instead of
        // replacing them.
        if (jobs.loading && dash != null) item("refreshing") { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        if (jobs.error != null) {
            item("error") {
                // A full-page error replaces a list that had never loaded; a
                // loaded list stays, with a note on when it was last verified.
                if (dash == null) ErrorPanel(jobs.error, vm::refresh)
                else InfoStrip("Last verified · ${jobs.error}", warning = true)
            }
        }
        // The empty card appears only after a load that returned no rows, never while data is
        // still missing.
        if (dash != null && dash.page.rows.isEmpty()) item("empty") {
            EmptyStateCard(
                "No deliveries waiting for you",
                "Deliveries assigned to you will appear here.",
                Glyph.Package,
            )
        }
        if (dash != null) {
            // Rows are keyed by delivery id, so ids must be unique within a page, and a card keeps
            // its state when the list changes. Only the first row is flagged through index == 0.
            itemsIndexed(dash.page.rows, key = { _, delivery -> delivery.id }) { index, delivery ->
                DeliveryOrderCard(delivery, index == 0) { openJob(delivery.id) }
            }
            item("pages") {
                // Paging is disabled while jobs are loading, so a second page request cannot start
                // while one is still running.
                PageControls(dash.page, { vm.jobsPage(it) }, !jobs.loading)
            }
        }
    }
}
