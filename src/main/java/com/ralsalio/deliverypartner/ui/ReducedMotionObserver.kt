/*
 * Re-reads the reduced-motion value through reducedMotionRead whenever the observed content
 * changes and stores it in a Compose MutableState; callbacks run on the supplied Handler's thread,
 * and selfChange is ignored.
 */
package com.ralsalio.deliverypartner.ui

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import androidx.compose.runtime.MutableState

internal class ReducedMotionObserver(
    private val resolver: ContentResolver,
    private val reduced: MutableState<Boolean>,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        reduced.value = reducedMotionRead(resolver)
    }
}
