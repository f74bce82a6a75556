/*
 * A mutable receipt holder whose fields are set by assignment after construction; each field
 * starts at zero, false or empty.
 */
package com.sysaza.intentApi.model.transactionSummary

class PosReceiptData {
    var amount: Long = 0
    var isApproved: Boolean = false
    var tip: Long = 0
    var transactionID = ""
    var merchantName = ""
    var merchantId = ""
    var terminalId = ""
    var cardBin = ""
    var cardPan = ""
    var responseCode = ""
    var responseCodeMessage = ""
    var aid = ""
    /**
     * Stays ZAR unless a caller assigns another currency.
     */
    var currency: PosCurrencyCode = PosCurrencyCode.ZAR
    var rrn = ""
    var scheme = ""
    var cardHolderName = ""
}
