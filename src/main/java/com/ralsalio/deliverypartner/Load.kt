/*
 * Wraps loaded data with loading, error and timestamp state.
 */
package com.ralsalio.deliverypartner

// A Load is "actionable" only while it holds non-error data that is not
// loading and is no older than 60 seconds.
data class Load<T>(
  val data: T? = null,
  val loading: Boolean = false,
  val error: String? = null,
  val updatedAt: Long = 0
) {
  val actionable: Boolean get() {
    val age = System.currentTimeMillis() - updatedAt
    // A future updatedAt gives a negative age and fails; the default 0 is always too old.
    return data != null && !loading && error == null && age in 0..60_000
  }
}
