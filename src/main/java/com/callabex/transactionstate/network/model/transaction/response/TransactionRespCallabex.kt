/*
 * Models a transaction listing: a list of transactions returned together with a Response object.
 * Each transaction nests merchant details, optional card-present terminal details, optional mobile
 * money details and optional receipt links. The classes only hold values; as data classes they get
 * value equality, copy and toString from the language.
 */
package com.callabex.transactionstate.network.model.transaction.response

import com.callabex.transactionstate.network.model.transaction.callabex_response.Response

data class TransactionRespCallabex(
    val transactions: List<Transactions>,
    val response: Response
) {
    /**
     * Money is carried twice, as a decimal string and as a Long count of cents, as in the tip pair
     * "0.00" and 0, and nothing here keeps the two in step. Both cardPresent and mobileMoney are
     * nullable, and nothing here requires one of them to be set.
     */
    data class Transactions(
        val transactedAt: String?,
        val createdAt: String,
        val lastUpdatedAt: String?,
        val merchant: Merchant,
        val cardPresent: CardPresent?,
        val retrievalReferenceNumber: String,
        val ref: String,
        val extRef: String,
        val tenderType: String,
        val type: String,
        val status: String,
        val amount: String,
        val amountCents: Long,
        val currency: String,
        val cardNumber: String,
        val mobileMoney: MobileMoney?,
        val voidable: Boolean,
        val tipAmount: String, // "0.00"
        val tipAmountCents: Long, // 0
        val terminalUserName: String? = null, // Admin
        val receiptLinks: ReceiptLinks? = null
    ) {

        /**
         * The host and the two copy paths are stored apart; nothing here joins them into a full
         * address.
         */
        data class ReceiptLinks(
            val host: String,
            val customerCopyPath: String,
            val merchantCopyPath: String
        )

        data class Merchant(
            val ref: String,
            val name: String,
            val type: String, // TILL or PAYBILL
            val merchantId: String,
            val tradingName: String?,
            val state: String?, // Online
            val country: String?,
            val city: String?,
            val street: String?,
            val postalCode: String?,
            val subMerchantId: String?

        )

        /**
         * Coded values sit beside their readable descriptions, for example responseCodeValue "00"
         * with "APPROVED". Only cardBankName may be null.
         */
        data class CardPresent(
            val scheme: String, // VISA
            val applicationId: String, // A0000000031010
            val applicationIdDescription: String, // VISA CREDIT	DEBIT
            val bin: String, // 450172
            val responseCodeValue: String, // 00
            val responseCodeDescription: String, // APPROVED
            val stan: String, // 113039
            val holderName: String, // NOT AVAILABLE
            val terminalId: String, // 00000257
            val terminalVerificationResult: String, // 8000008000
            val panEntryModeValue: String, // 05
            val panEntryModeDescription: String, // A CHIP READER   ADVANCED
            val cardVerificationMethodValue: String, // 02
            val cardVerificationMethodDescription: String, // VERIFY BY PIN
            val authorizationId: String, // 979424
            val transactionStatusInformation: String, // 0000
            val otherAmount: String, // 0.00
            val otherAmountCents: Long, // 0
            val cardBankName: String?
        )

        data class MobileMoney(
            val msisdn: String,
            val responseCodeValue: String, // 001
            val responseCodeDescription: String, // PENDING
            val networkProvider: String, // SAFARICOM
            val canRecheckStatus: Boolean = false
        )
    }
}
