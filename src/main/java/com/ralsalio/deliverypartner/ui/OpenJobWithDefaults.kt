/*
 * Opens a job by id alone and returns whatever openJob returns.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

private suspend fun AppViewModel.openJobWithDefaults(id: Long) = openJob(id)
