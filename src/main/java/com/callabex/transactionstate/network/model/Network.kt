/*
 * Mutable network connection details; every field is a nullable string that defaults to null.
 */
package com.callabex.transactionstate.network.model

data class Network (
    var type: String? = null,
    var name: String? = null,
    var macAddress: String? = null,
    var signalStrength: String? = null,
    var networkLatency: String? = null
)
