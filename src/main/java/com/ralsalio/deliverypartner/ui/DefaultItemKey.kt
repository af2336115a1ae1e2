/*
 * A key function that returns null for every item it receives.
 */
package com.ralsalio.deliverypartner.ui

private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
