/*
 * Turns Android location callbacks into a Flow of LocationFix values for LocationSource
 * collectors. Each collection checks permission, keeps only the enabled GPS and network providers,
 * and registers one shared listener on them using the main looper. Fixes without accuracy are
 * dropped. The rest carry their age. The flow closes with an error when permission is missing,
 * location is off or every chosen provider is disabled. Cancelling collection unregisters the
 * listener.
 */
package com.ralsalio.deliverypartner.gps

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ForegroundLocationSource(context: Context) : LocationSource {
    private val app = context.applicationContext

    /**
     * Permission is checked by hand below, so the lint warning is silenced here.
     */
    @Suppress("MissingPermission")
    override fun fixes(): Flow<LocationFix> = callbackFlow {
        // Either fine or coarse permission is enough; only having neither ends the flow.
        val hasFine = app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasCoarse = app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (!hasFine && !hasCoarse) {
            close(SecurityException("Location permission is required."))
            return@callbackFlow
        }
        val manager = app.getSystemService(LocationManager::class.java)
        // Only providers enabled at collection start are used, and the disable check later looks
        // only at these.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager?.isProviderEnabled(it) == true }
        if (manager == null || providers.isEmpty()) {
            close(IllegalStateException("Turn on device location, then restart route GPS."))
            return@callbackFlow
        }

        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Fixes without an accuracy value are skipped, so every emitted fix has a real
                // accuracy.
                if (!location.hasAccuracy()) return
                // Age is the monotonic elapsed time since the fix, converted from nanos to millis.
                // For example, a 3,000,000,000 ns gap gives 3000. Negative results are clamped to
                // 0.
                val age = ((SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000L).coerceAtLeast(0)
                trySend(
                    LocationFix(
                        latitude = location.latitude,
                        longitude = location.longitude,
                        accuracy = location.accuracy,
                        timeMillis = location.time,
                        ageMillis = age
                    )
                )
            }
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
            override fun onProviderEnabled(provider: String) = Unit
            override fun onProviderDisabled(provider: String) {
                // Disabling one provider keeps the flow alive while the other chosen provider
                // stays on.
                if (providers.none { manager.isProviderEnabled(it) }) close(IllegalStateException("Device location is off. Enable it, then restart route GPS."))
            }
        }

        // Permission can be revoked between the check and this call, so a SecurityException closes
        // the flow instead of crashing.
        try {
            // Each provider is asked for updates at least 20 s apart with no minimum distance.
            // Both providers feed the same listener, so their fixes can interleave.
            providers.forEach { provider ->
                manager.requestLocationUpdates(provider, 20_000L, 0f, listener, Looper.getMainLooper())
            }
        } catch (error: SecurityException) {
            close(error)
        }
        // This suspends until the flow is closed or cancelled, then removes the listener from
        // every provider.
        awaitClose { manager.removeUpdates(listener) }
    }
}
