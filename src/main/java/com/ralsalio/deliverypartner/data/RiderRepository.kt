/*
 * Declares the rider app's data operations: session restore and login, paged queries for jobs,
 * history, alerts and support, route and GPS reporting, writes and their retry, availability,
 * device registration and logout. Every operation suspends except clearLocally.
 */
package com.ralsalio.deliverypartner.data

interface RiderRepository {
    /**
     * configuration and pending are nullable, so callers must handle their absence.
     */
    val configuration: Bootstrap?
    val pending: PendingMutation?
    val fixtureLabel: String? get() = null

    suspend fun restore(): Bootstrap?
    suspend fun login(username: String, password: String): Bootstrap
    suspend fun jobs(page: Int = 1): Dashboard
    suspend fun history(page: Int = 1, state: String = "", orderId: Long = 0): Page<HistoryRun>
    suspend fun finance(): CashAccount
    suspend fun alerts(page: Int = 1, unreadOnly: Boolean = false, readId: Long = 0, readAll: Boolean = false): AlertPage
    suspend fun support(page: Int = 1, status: String = ""): SupportPage
    suspend fun ownJob(id: Long): Delivery
    suspend fun routeResume(job: Delivery): RouteSession

    suspend fun sendGps(job: Delivery, sample: GpsSample): Boolean

    suspend fun mutate(spec: MutationSpec): MutationReceipt

    suspend fun retryPending(): MutationReceipt

    suspend fun availability(available: Boolean): Boolean
    suspend fun registerDevice(token: String, installId: String, appBuild: String, osVersion: String): Boolean

    suspend fun unregisterDevice(installId: String): Boolean

    suspend fun logout(): Boolean

    /**
     * clearLocally is not a suspend function, so it can be called outside a coroutine.
     */
    fun clearLocally()
}
