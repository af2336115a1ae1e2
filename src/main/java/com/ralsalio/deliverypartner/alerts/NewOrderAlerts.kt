package com.ralsalio.deliverypartner.alerts

/**
 * Android keeps a channel's settings once created, so renaming an id makes a new channel instead
 * of updating the old.
 */
internal const val NEW_ASSIGNMENT_CHANNEL_ID = "new_delivery_assignments_v1"

internal const val GENERAL_UPDATES_CHANNEL_ID = "general_delivery_updates_v1"

/**
 * Extras carry the full package prefix so they do not collide with other apps' extra names.
 */
internal const val EXTRA_ASSIGNMENT_RIDER_ID = "com.ralsalio.deliverypartner.extra.ASSIGNMENT_RIDER_ID"

internal const val EXTRA_ASSIGNMENT_ORDER_ID = "com.ralsalio.deliverypartner.extra.ASSIGNMENT_ORDER_ID"

internal const val EXTRA_ASSIGNMENT_RUN_ID = "com.ralsalio.deliverypartner.extra.ASSIGNMENT_RUN_ID"

private const val NOTIFICATION_TAG_PREFIX = "bhdp_assignment_"
