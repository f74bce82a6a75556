/*
 * Mutable EMV application record; only listIndex and applicationName need values.
 */
package com.callabex.transactionstate.models

data class EmvApplication(
    var listIndex : Int,
    var index : Int = 0,
    var aid : String ?= "",
    var applicationName : String?
)
