package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.Rider

/** Chooses the clearest human identifier available to the rider.
 *
 * The current rider's name is preferred; the session's name is only used
 * when the session belongs to the same rider. Names that are blank, only
 * repeat the login, or read "Rider" are skipped, falling back to a fixed label.
 */
object RiderIdentity {
    fun primary(current: Rider?, session: Rider?): String {
        val matchingSession =
            session?.takeIf { current == null || it.id == current.id }
        val login = current?.login?.takeIf(String::isNotBlank)
            ?: matchingSession?.login.orEmpty()
        return listOfNotNull(current?.name, matchingSession?.name)
            .map { it.trim().replace(Regex("\\s+"), " ") }
            .firstOrNull { it.isNotBlank() && !it.equals(login, ignoreCase = true) && it != "Rider" }
            ?: "Acme Courier"
    }
}
