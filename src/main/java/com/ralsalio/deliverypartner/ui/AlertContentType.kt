/*
 * Turns a content-type function for each alert into a lookup by index over a fixed alert list.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.RiderAlert

private class AlertContentType(
    private val contentType: (RiderAlert) -> Any?,
    private val items: List<RiderAlert>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
