/*
 * Closes the job unless the route starts with job/ or navigate/, and closes the ticket unless the
 * route starts with ticket/.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

internal suspend fun AppViewModel.closeStaleJobAndTicket(route: String) {
    if (!route.startsWith("job/") && !route.startsWith("navigate/")) closeJob()
    if (!route.startsWith("ticket/")) closeTicket()
}
