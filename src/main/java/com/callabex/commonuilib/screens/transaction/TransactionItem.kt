/*
 * Groups one transaction's identifiers, amounts, card and scheme details, merchant address, status
 * flags and receipt text into a single data class with no behaviour of its own.
 */
package com.callabex.commonuilib.screens.transaction

import android.graphics.drawable.Drawable
import java.util.Date

/**
 * As a data class, its equality, hashCode and copy use every constructor property, including the
 * Drawable and the var fields, so changing a var changes its hash. Most later fields default to
 * null or false, but voidable and productType have no default and must always be passed, and
 * qrReceiptUrl defaults to an empty string rather than null.
 */
data class TransactionItem(
	var transId: String?,
	val extRef: String?,
	var transDate: Date?,
	var ftTime: String?,
	var ftDate: String?,
	var transType: String?,
	var transResult: String?,
	val ftTransAmount: String?,
	var longTranAmount: Long,
	val longOtherAmount: Long,
	val chargeMethod: String?,
	var lastFourDigit: String?,
	val tranIconDrawable: Drawable?,
	val actionType: Int,
	var scheme: String?,
	val isApproved: Boolean,
	val merchantName: String?,
	var cardName: String?,
	var cardCustomPan: String?,
	val transDescription: String?,
	val authorisation: String?,
	var printReceiptString: String?,
	val currencySign: String?,
	val voidableUntilTime: Date? = null,
	val qrReceiptUrl: String = "",
	val referenceId: String? = null,
	val isMomoRequest: Boolean = false,
	val momoMsidn: String? = null,
	val networkProvider: String? = null,
	val promt: String? = null,
	var rrn: String? = null,
	val appId: String? = null,
	val voidable: Boolean?,
	val terminalStatus: TerminalStatus? = null,
	val tipAmount: Long? = null,
	val refundable: Boolean? = false,
	val cashbackAmount: String? = null,
    val state :String? =null,
    val country : String?=null,
    val city : String?=null,
    val street : String?=null,
    val postalCode : String?=null,
    val cardBankName: String? = null,
	val canRecheckStatus: Boolean = false,
	val receiptLink: String?= null,
    val transactionResultDescription :String?=null,
	var transactionResponseCodeValue: String? = null,
	val merchantTransactionId: String? = null,
	val cardHmac: String? = null,
	val createdAt: String? = null,
	val productType: String?
)
