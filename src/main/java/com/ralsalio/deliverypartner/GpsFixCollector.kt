/*
 * Filters a stream of location fixes and uploads accepted ones as GPS samples for one delivery, at
 * most one every 20 seconds. Each fix passes a foreground/sign-in check, then a quality check,
 * then a rate limit kept in the shared lastSent holder, then a route-start check, before the
 * repository is called. The UI GPS state is updated both when a fix is too poor and when a sample
 * is accepted.
 */
package com.ralsalio.deliverypartner

import com.ralsalio.deliverypartner.data.ApiFailure
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.GpsConfig
import com.ralsalio.deliverypartner.data.GpsSample
import com.ralsalio.deliverypartner.data.RouteSession
import com.ralsalio.deliverypartner.gps.LocationFix
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.flow.FlowCollector

internal class GpsFixCollector(
  private val viewModel: AppViewModel,
  private val config: GpsConfig,
  private val lastSent: Ref.LongRef,
  private val offset: Long,
  private val route: RouteSession,
  private val job: Delivery
) : FlowCollector<LocationFix> {
  override suspend fun emit(value: LocationFix) {
    val fix = value
    // Throwing CancellationException ends the whole collection rather than skipping only this fix.
    if (!viewModel.foreground || !viewModel._state.value.signedIn) throw CancellationException()
    // A fix is usable only if finite, in range, recent and accurate enough
    val fresh = abs(fix.latitude) <= Double.MAX_VALUE &&
      abs(fix.longitude) <= Double.MAX_VALUE &&
      fix.latitude in -90.0..90.0 && fix.longitude in -180.0..180.0 && fix.accuracy >= 0f && fix.ageMillis <= 15_000 && fix.accuracy <= config.accuracy &&
      abs(fix.accuracy) <= Float.MAX_VALUE
    if (!fresh) {
      viewModel.update { it.copy(gps = it.gps.copy(status = "Waiting for a fresh, accurate fix", accuracy = fix.accuracy)) }
      return
    }
    val now = System.currentTimeMillis()
    // Send at most one sample every 20 seconds
    if (now - lastSent.element < 20_000) return
    // The offset is added in milliseconds before dividing down to whole seconds, for example
    // 12_345_678 plus 1_000 gives 12_346.
    val deviceTimestamp = (fix.timeMillis + offset) / 1000
    val routeStart = route.startedAt.toLongOrNull()
    // startedAt is read as seconds; a non-numeric value skips this check, otherwise fixes from
    // before the route began are dropped.
    if (routeStart != null && deviceTimestamp < routeStart) return
    val sample = GpsSample(fix.latitude, fix.longitude, fix.accuracy, deviceTimestamp, now)
    if (!viewModel.repository.sendGps(job, sample)) {
      // A rejected sample ends collection, and lastSent is not advanced.
      throw ApiFailure("GPS_REJECTED", "GPS sample was not accepted. Refresh the delivery.")
    }
    lastSent.element = now
    viewModel.update { it.copy(gps = GpsUi(true, job.id, "Foreground GPS · fix accepted", fix.accuracy)) }
  }
}
