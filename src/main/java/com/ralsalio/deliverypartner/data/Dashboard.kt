/*
 * Bundles one page of deliveries, a nullable rider, stats and GPS config into one value.
 */
package com.ralsalio.deliverypartner.data

data class Dashboard(val page: Page<Delivery>, val rider: Rider?, val stats: Stats, val gps: GpsConfig)
