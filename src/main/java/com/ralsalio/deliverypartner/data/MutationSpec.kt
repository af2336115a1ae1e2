/*
 * Names an endpoint and operation; orderId defaults to 0 and input to "{}".
 */
package com.ralsalio.deliverypartner.data

data class MutationSpec(val endpoint:String,val operation:String,val orderId:Long = 0,val input:String = "{}")
