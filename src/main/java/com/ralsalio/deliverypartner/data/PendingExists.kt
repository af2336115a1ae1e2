/*
 * An ApiFailure with a fixed PENDING_ACTION code and message.
 */
package com.ralsalio.deliverypartner.data

class PendingExists:ApiFailure("PENDING_ACTION","An earlier action is unconfirmed. Retry it safely before starting another.")
