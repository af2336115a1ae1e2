/*
 * Callback that flips the shared expanded flag on each call, toggling it.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.runtime.MutableState

private class HistoryExpandToggle(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
