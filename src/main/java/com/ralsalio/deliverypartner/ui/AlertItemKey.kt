/*
 * Turns a key function for each alert into a lookup by index over a fixed list.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.RiderAlert

internal class AlertItemKey(
    private val key: (RiderAlert) -> Any,
    private val items: List<RiderAlert>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
