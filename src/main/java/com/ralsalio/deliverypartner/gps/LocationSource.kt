/*
 * Contract for a producer that streams location fixes to collectors as a Flow.
 */
package com.ralsalio.deliverypartner.gps

import kotlinx.coroutines.flow.Flow

interface LocationSource {
    fun fixes(): Flow<LocationFix>
}
