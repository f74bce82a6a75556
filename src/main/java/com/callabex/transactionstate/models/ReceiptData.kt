/*
 * Gathers the values one transaction receipt is built from into a single open, mutable holder
 * whose fields all start with defaults, so callers fill in only what they know. Callers set fields
 * directly, and nothing here checks them or ties one to another. isSignatureRequired derives the
 * signature need from cvmType alone, and toString renders a subset of the fields.
 */
package com.callabex.transactionstate.models

import com.callabex.common.model.CurrencyCode

open class ReceiptData {
    var isOriginal: Boolean = true
    var isMerchantCopy: Boolean = true
    /**
     * Nullable yet starts empty; toString prints a null value as 'null' inside quotes.
     */
    var transactionID: String? = ""
    var referenceId: String = ""
    var merchantName: String =""
    var merchantReference: String =""
    var invoiceNumber: String =""
    var merchantId: String =""
    var address: String? = null
    var terminalId: String =""
    var cardBin: String =""
    var cardPan: String =""
    var responseCode: String =""
    var responseCodeMessage: String =""
    var transactionResult: String =""
    var aid: String =""
    /**
     * Defaults to ZAR until a caller sets another currency.
     */
    var currency: CurrencyCode = CurrencyCode.ZAR
    /**
     * amount, tip and otherAmount are separate Long values; nothing here sums them.
     */
    var amount: Long = 0
    var tableNumber: String = ""
    var waiterNumber: String = ""
    var tip: Long = 0
    var orderID: String?=null
    var username : String = ""
    var rrn: String = ""
    var scheme: String = ""
    var cardHolderName:String = ""
    var isApproved: Boolean = false
    var transactionDateTime: String = ""
    var transactionType: String = ""
    var auth: String = ""
    var posEntryMode:String = ""
    var pinStatement:String = ""
    var applicationName: String = ""
    var tvr: String = ""
    var tsi: String = ""
    /**
     * Starts as NO_CVM, so isSignatureRequired returns false until a caller sets SIGNATURE.
     */
    var cvmType: CVMType = CVMType.NO_CVM
    var serialNumber: String? = null
    var cardBankName: String? = null
    var networkProvider: String? = null
    var otherAmount: Long = 0
    var terminalSerialNumber: String? = null
    var isMomoRequest: Boolean = false
    var momoMsidn: String? = null
    var transactionOutcomeString: String? = null
    var qrBitmap: String? = null
    var transactionOutcomeReceiptString: String? = null


    /**
     * True only for SIGNATURE; PIN and NO_CVM both give false.
     */
    fun isSignatureRequired(): Boolean{
        return cvmType == CVMType.SIGNATURE
    }

    /**
     * Leaves out referenceId, tableNumber, username, otherAmount, networkProvider,
     * terminalSerialNumber, the momo fields, the outcome strings and qrBitmap; most strings are
     * single-quoted, while fields such as address and waiterNumber print bare.
     */
    override fun toString(): String {
        return "ReceiptData(" +
                "isOriginal=$isOriginal, " +
                "isMerchantCopy=$isMerchantCopy, " +
                "transactionID='$transactionID', " +
                "merchantName='$merchantName', " +
                "merchantReference='$merchantReference', " +
                "invoiceNumber='$invoiceNumber', " +
                "merchantId='$merchantId', " +
                "terminalId='$terminalId', " +
                "cardBin='$cardBin', " +
                "cardPan='$cardPan', " +
                "responseCode='$responseCode', " +
                "responseCodeMessage='$responseCodeMessage', " +
                "transactionResult='$transactionResult', " +
                "aid='$aid', " +
                "currency=$currency, " +
                "amount=$amount, " +
                "tip=$tip, " +
                "orderID=$orderID, " +
                "rrn='$rrn', " +
                "scheme='$scheme', " +
                "cardHolderName='$cardHolderName', " +
                "isApproved=$isApproved, " +
                "transactionDateTime='$transactionDateTime', " +
                "transactionType='$transactionType', " +
                "auth='$auth', " +
                "posEntryMode='$posEntryMode', " +
                "pinStatement='$pinStatement', " +
                "applicationName='$applicationName', " +
                "tvr='$tvr', " +
                "tsi='$tsi', " +
                "cvmType=$cvmType, "+
                "address=$address, "+
                "serialNumber=$serialNumber, "+
                "cardBankName=$cardBankName, "+
                "waiterNumber=$waiterNumber,"+
                ")"
    }

    /**
     * Card verification method for the transaction; only SIGNATURE changes isSignatureRequired.
     */
    enum class CVMType {
        PIN, SIGNATURE, NO_CVM
    }
}
