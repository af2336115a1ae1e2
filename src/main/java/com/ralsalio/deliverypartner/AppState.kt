/*
 * Holds the delivery partner app's whole UI state in one immutable value, built from the data
 * types imported here, such as the dashboard, deliveries, history, cash, alerts and support
 * tickets. Each loadable screen's data sits in its own Load wrapper, so screens can carry their
 * load status separately. Being a data class, the state is compared by value and changed by
 * building a new copy.
 */
package com.ralsalio.deliverypartner

import com.ralsalio.deliverypartner.alerts.NewAssignmentAlertEvent
import com.ralsalio.deliverypartner.data.AlertPage
import com.ralsalio.deliverypartner.data.Bootstrap
import com.ralsalio.deliverypartner.data.CashAccount
import com.ralsalio.deliverypartner.data.Dashboard
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.HistoryRun
import com.ralsalio.deliverypartner.data.MutationReceipt
import com.ralsalio.deliverypartner.data.Page
import com.ralsalio.deliverypartner.data.PendingMutation
import com.ralsalio.deliverypartner.data.SupportPage
import com.ralsalio.deliverypartner.data.Ticket

/**
 * Every field has a default, so AppState() gives the state at launch: starting is true, the user
 * is signed out, nothing is pending and every Load is empty. The transient fields (busy,
 * operationError, message and receipt) stay separate from the loaded data, so clearing one never
 * resets a screen's content.
 */
data class AppState(
    val starting: Boolean = true,
    val signedIn: Boolean = false,
    val bootstrap: Bootstrap? = null,
    val loginBusy: Boolean = false,
    val loginError: String? = null,
    val offline: Boolean = false,
    val jobs: Load<Dashboard> = Load(),
    val selectedJob: Load<Delivery> = Load(),
    val history: Load<Page<HistoryRun>> = Load(),
    val cash: Load<CashAccount> = Load(),
    val alerts: Load<AlertPage> = Load(),
    val support: Load<SupportPage> = Load(),
    val ticket: Load<Ticket> = Load(),
    val busy: Boolean = false,
    val operationError: String? = null,
    val pending: PendingMutation? = null,
    val message: String? = null,
    val receipt: MutationReceipt? = null,
    val successSerial: Int = 0,
    val gps: GpsUi = GpsUi(),
    val fixture: String? = null,
    val incomingAssignments: List<NewAssignmentAlertEvent> = emptyList(),
    val notificationTargetToOpen: NotificationAssignmentTarget? = null,
    val historyStateFilter: String = "",
    val historyOrderFilter: Long = 0L,
    val alertsUnreadOnly: Boolean = false,
    val supportActiveOnly: Boolean = false
)
