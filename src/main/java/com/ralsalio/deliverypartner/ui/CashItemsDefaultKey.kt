/*
 * Key function that ignores its argument and always yields null.
 */
package com.ralsalio.deliverypartner.ui

private object CashItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
