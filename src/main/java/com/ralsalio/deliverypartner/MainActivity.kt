/*
 * Hosts the Compose UI and builds its view model from a repository, location source, saved state,
 * alert runtime and token lifecycle that share one encrypted vault and cookie jar. Notification
 * taps arrive as intents at launch or through onNewIntent, and each matching one hands its rider,
 * order and run ids to the model.
 */
package com.ralsalio.deliverypartner

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ralsalio.deliverypartner.alerts.AssignmentAlertRuntime
import com.ralsalio.deliverypartner.alerts.FirebaseDeviceTokenLifecycle
import com.ralsalio.deliverypartner.alerts.NewOrderNotifications
import com.ralsalio.deliverypartner.data.EncryptedVault
import com.ralsalio.deliverypartner.data.LiveRiderRepository
import com.ralsalio.deliverypartner.data.MutationJournal
import com.ralsalio.deliverypartner.data.NativeGateway
import com.ralsalio.deliverypartner.data.SecureCookieJar
import com.ralsalio.deliverypartner.gps.ForegroundLocationSource
import com.ralsalio.deliverypartner.ui.NativeApp

class MainActivity : ComponentActivity() {
    /**
     * Built lazily on first use, so the vault and its dependents are created once per view model
     * and kept across configuration changes.
     */
    private val model: AppViewModel by viewModels {
        viewModelFactory {
            initializer {
                val vault = EncryptedVault(applicationContext)
                val cookieJar = SecureCookieJar(vault)
                AppViewModel(
                    repository = LiveRiderRepository(NativeGateway.production(cookieJar), cookieJar, MutationJournal(vault)),
                    location = ForegroundLocationSource(applicationContext),
                    saved = createSavedStateHandle(),
                    foregroundAssignmentTracker = AssignmentAlertRuntime.get(applicationContext),
                    deviceTokenLifecycle = FirebaseDeviceTokenLifecycle(applicationContext, vault),
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        NewOrderNotifications.createChannels(applicationContext)
        // Runs before setContent, so on a cold start from a notification the assignment is queued
        // before the first composition.
        consumeAssignmentIntent(intent)
        setContent { NativeApp(model) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return the latest tap rather than the launch intent.
        setIntent(intent)
        consumeAssignmentIntent(intent)
    }

    private fun consumeAssignmentIntent(source: Intent?) {
        val action = source?.action.orEmpty()
        // Only a prefix match is needed, so any suffix after the colon passes; a null intent
        // becomes an empty action and returns here.
        if (!action.startsWith("com.ralsalio.deliverypartner.OPEN_ASSIGNMENT:")) return
        // A missing extra becomes 0L, so an intent carrying only a rider id queues orderId 0 and
        // runId 0.
        model.queueAssignmentFromNotification(
            riderId = source?.getLongExtra("com.ralsalio.deliverypartner.extra.ASSIGNMENT_RIDER_ID", 0L) ?: 0L,
            orderId = source?.getLongExtra("com.ralsalio.deliverypartner.extra.ASSIGNMENT_ORDER_ID", 0L) ?: 0L,
            runId = source?.getLongExtra("com.ralsalio.deliverypartner.extra.ASSIGNMENT_RUN_ID", 0L) ?: 0L,
        )
    }
}
