/*
 * Suspending extension that opens a job by id with expected rider and run ids.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

private suspend fun AppViewModel.openJobExpecting(id: Long, expectedRiderId: Long, expectedRunId: Long) {
    openJob(id, expectedRiderId, expectedRunId)
}
