/*
 * Holds one page of rows with total count and paging position.
 */
package com.ralsalio.deliverypartner.data

/**
 * Example: page 2, perPage 20, total 45 gives 40 < 45, so hasNext.
 */
data class Page<T>(val rows:List<T> = emptyList(),val total:Int = 0,val page:Int = 1,val perPage:Int = 20) { val hasNext: Boolean get() = page.toLong() * perPage < total; val hasPrevious: Boolean get() = page > 1 }
