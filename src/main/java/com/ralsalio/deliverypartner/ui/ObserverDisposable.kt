/*
 * Cleanup returned from a DisposableEffect. When disposed, it removes the lifecycle observer,
 * tells the view model the screen is no longer in the foreground, and calls stop on the new-order
 * ringtone.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.alerts.NewOrderRingtone

class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val vm: AppViewModel,
    private val ringtone: NewOrderRingtone
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        vm.setForeground(false)
        ringtone.stop()
    }
}
