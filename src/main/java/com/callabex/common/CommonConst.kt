package com.callabex.common

// common constant values that are the same for all of the terminals
object CommonConst {

    /**
     * MAX_RETRIES, RETRY_COUNT and IS_RETRY_LIMIT_REACHED are mutable process-wide state shared by
     * every caller.
     */
    var MAX_RETRIES = 3
    const val API_CALLING_RETRY = true
    const val API_CONNECT_TIMEOUT = 1L
    const val API_READ_TIMEOUT = 99L
    const val API_WRITE_TIMEOUT = 15L
    var RETRY_COUNT = 0
    var IS_RETRY_LIMIT_REACHED = false

    // number of retry attempts allowed when connecting to bluetooth devices
    const val TOTAL_BLUETOOTH_RETRY_ATTEMPTS = 3

}
