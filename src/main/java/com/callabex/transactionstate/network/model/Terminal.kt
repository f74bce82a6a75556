/*
 * Describes a terminal: serialNumber is required and fixed, while every other field is mutable and
 * defaults to null.
 */
package com.callabex.transactionstate.network.model

data class Terminal(
    val serialNumber: String,
    var batteryPercent: String? = null,
    var firmwareVersions: Map<String, String>? = null,
    var emvConfigVersion: String? = null,
    var location: Location? = null
)
