/*
 * Request holding three nullable key check values, each set after construction and shown by
 * toString.
 */
package com.callabex.transactionstate.network.model.rki

class RKIConfirmRequest {
    var ipekPinKcv: String? = null
    var ipekSredKcv: String? = null
    var tmkKcv: String? = null

    override fun toString(): String {
        return "RKIConfirmRequest(ipekPinKcv=$ipekPinKcv, ipekSredKcv=$ipekSredKcv, tmkKcv=$tmkKcv)"
    }
}
