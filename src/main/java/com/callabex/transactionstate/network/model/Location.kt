package com.callabex.transactionstate.network.model

/**
 * Where the terminal is, in degrees, as sent with a request's terminal and posData.
 */
data class Location(
    var latitude: Double,
    var longitude: Double
)
