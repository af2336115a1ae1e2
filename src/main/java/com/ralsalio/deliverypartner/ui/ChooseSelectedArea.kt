/*
 * Suspending extension that passes the selected area string unchanged to chooseArea.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

private suspend fun AppViewModel.chooseSelectedArea(selected: String) {
    chooseArea(selected)
}
