/*
 * Holds three contact strings, each with a default, so callers may pass only some of them.
 */
package com.ralsalio.deliverypartner.data

data class Contact(val phone: String = "", val tel: String = "", val whatsapp: String = "")
