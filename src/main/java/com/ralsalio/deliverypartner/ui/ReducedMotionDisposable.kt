/*
 * Unregisters a ReducedMotionObserver from its ContentResolver when the owning Compose
 * DisposableEffect leaves composition, so no change callbacks outlive it.
 */
package com.ralsalio.deliverypartner.ui

import android.content.ContentResolver
import androidx.compose.runtime.DisposableEffectResult

internal class ReducedMotionDisposable(
    private val resolver: ContentResolver,
    private val observer: ReducedMotionObserver,
) : DisposableEffectResult {
    override fun dispose() {
        resolver.unregisterContentObserver(observer)
    }
}
