/*
 * Stores string values by key; get returns a nullable String.
 */
package com.ralsalio.deliverypartner.data

interface SecretStore {
    fun get(key: String): String?
    fun put(key: String, value: String)
    fun remove(key: String)
    fun clear()
}
