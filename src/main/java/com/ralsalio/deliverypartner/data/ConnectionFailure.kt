package com.ralsalio.deliverypartner.data

/**
 * The request may or may not have reached the server (connection dropped before a response).
 * The UI should refresh, then retry the same request.
 */
class ConnectionFailure : ApiFailure(
    "NETWORK_UNCONFIRMED",
    "Connection interrupted. Refresh, then retry the same request safely.",
)
