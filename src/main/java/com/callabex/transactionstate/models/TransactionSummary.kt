/*
 * Collects the outcome of one transaction into a single value: amounts, currency, identifiers,
 * response and terminal status, card and merchant data, receipt data and a QR receipt URL. Fields
 * after qrReceiptUrl are optional and default to false or null, so callers can omit them.
 */
package com.callabex.transactionstate.models

import com.callabex.common.model.CurrencyCode
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.network.model.transaction.response.TransactionResponse
import java.util.Date

/**
 * As a data class, equals, hashCode and copy cover every constructor field. posData is the only
 * var, so reassigning it after construction changes equality and the hash code.
 */
data class TransactionSummary(
        val terminalStatus: TransactionResponse.TerminalStatus,
        val amount: Long,
        val otherAmount: Long,
        val currencyCode: CurrencyCode,
        val transactionType: TransactionType,
        val referenceId: String,
        val transactionId: String,
        val responseCode: TransactionResponse.ResponseCode,
        val transType: TransactionResponse.TransactionType,
        val isApproved: Boolean,
        val transactionResult: String,
        val rrn: String,
        val card: TransactionResponse.TransactionData.Card,
        val transactionTime: String,
        val merchant: TransactionResponse.TransactionData.Merchant,
        val receiptData: ReceiptData,
        val qrReceiptUrl: String,
        val isMomoRequest: Boolean = false,
        val momoMsidn: String? = null,
        val networkProvider: String? = null,
        val promt: String?= null,
        var posData: Map<String,String>? = null,
        val voidableUntilTime: Date? = null,
        val voidable: Boolean? = null
) {

        override fun toString(): String {
                // Omits terminalStatus and every field from isMomoRequest onward, so momoMsidn,
                // networkProvider, promt, posData and the voiding details never appear when this
                // object is printed.
                return "TransactionSummary(amount=$amount, otherAmount=$otherAmount, currencyCode=$currencyCode, transactionType=$transactionType, referenceId='$referenceId', transactionId='$transactionId', responseCode=$responseCode, transType=$transType, isApproved=$isApproved, transactionResult='$transactionResult', rrn='$rrn', card=$card, transactionTime='$transactionTime', merchant=$merchant, receiptData=$receiptData, qrReceiptUrl='$qrReceiptUrl')"
        }

}
