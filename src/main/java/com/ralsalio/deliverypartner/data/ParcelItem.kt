/*
 * Pairs an item name with its quantity, kept as text.
 */
package com.ralsalio.deliverypartner.data

data class ParcelItem(val name:String,val quantity:String)
