/*
 * Immutable set of optional slot, KCV and file-name values, each nullable.
 */
package com.callabex.transactionstate.network.model.rki.v2

data class MetaData(
    val tmkSlot: String?,
    val tmkKcv: String?,
    val slot: String?,
    val checkFileName: String?,
    val keyFileName: String?,
    val identifierFileName: String?,
)
