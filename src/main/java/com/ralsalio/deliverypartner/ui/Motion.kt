/*
 * Shared animation durations as compile-time Int constants, shortest to longest.
 */
package com.ralsalio.deliverypartner.ui

/** Animation duration tokens. */
object Motion {
    const val Short = 120
    const val Page = 180
    const val Calm = 220
}
