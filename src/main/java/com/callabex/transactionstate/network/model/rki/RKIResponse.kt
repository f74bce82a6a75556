/*
 * Response with a PIN group and a SRED group, each holding an IKSN, a key and its KCV, plus a TMK
 * with its KCV, signature and signature certificate.
 */
package com.callabex.transactionstate.network.model.rki

class RKIResponse {
    var pinIksn: String? = null
    var ipekPin: String? = null
    var ipekPinKcv: String? = null

    var sredIksn: String? = null
    var ipekSred: String? = null
    var ipekSredKcv: String? = null

    var tmkKcv: String? = null
    var tmk: String? = null
    var tmkSignature: String? = null
    var tmkSignatureCertificate: String? = null

    /**
     * Lists all ten fields by name in declaration order.
     */
    override fun toString(): String {
        return "RKIResponse(pinIksn=$pinIksn, ipekPin=$ipekPin, ipekPinKcv=$ipekPinKcv, sredIksn=$sredIksn, ipekSred=$ipekSred, ipekSredKcv=$ipekSredKcv, tmkKcv=$tmkKcv, tmk=$tmk, tmkSignature=$tmkSignature, tmkSignatureCertificate=$tmkSignatureCertificate)"
    }
}
