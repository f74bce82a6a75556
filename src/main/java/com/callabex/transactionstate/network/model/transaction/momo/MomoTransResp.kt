/*
 * Models a mobile-money transaction result as immutable nested data classes: a top-level record
 * with a reference, a Response, a status and a Transaction that groups app, merchant,
 * mobile-money, network, organisation, receipt and terminal details. Every property is
 * non-nullable, and dates stay raw strings.
 */
package com.callabex.transactionstate.network.model.transaction.momo

import com.callabex.transactionstate.network.model.transaction.callabex_response.Response

/**
 * ref and status also exist on the nested Transaction; the two levels are separate fields, and
 * nothing here checks that they match.
 */
data class MomoTransResp(
    val ref: String,
    val response: Response,
    val status: String,
    val transaction: Transaction
) {
    data class Transaction(
        val amount: String,
        val amountCents: Int,
        val app: App,
        val createdAt: String,
        val currency: String,
        val extRef: String,
        val lastUpdatedAt: String,
        val merchant: Merchant,
        val mobileMoney: MobileMoney,
        val network: Network,
        val organisation: Organisation,
        val receiptLinks: ReceiptLinks,
        val ref: String,
        val retrievalReferenceNumber: String,
        val status: String,
        val tenderType: String,
        val terminal: Terminal,
        val transactedAt: String,
        val type: String
    ) {
        data class App(
            val name: String,
            val os: String,
            val version: String
        )

        data class Merchant(
            val merchantId: String,
            val name: String,
            val tradingName: String,
            val processingRouteExtRef: String,
            val processingRouteRef: String,
            val ref: String,
            val type: String
        )

        data class MobileMoney(
            val msisdn: String,
            val networkProvider: String,
            val networkProviderRequestRef: String,
            val responseCodeDescription: String,
            val responseCodeValue: String,
            val retrievalReferenceNumber: String
        )

        data class Network(
            val name: String,
            val signalStrength: String,
            val type: String
        )

        data class Organisation(
            val name: String,
            val ref: String,
            val timezone: String
        )

        /**
         * A receipt URL must be assembled by callers from host plus either the customer or
         * merchant path.
         */
        data class ReceiptLinks(
            val customerCopyPath: String,
            val host: String,
            val merchantCopyPath: String
        )

        data class Terminal(
            val externalSerialNumber: String,
            val firmwareVersion: String,
            val manufacturer: String,
            val model: String,
            val serialNumber: String,
            val warrantyExpiryDate: String
        )
    }
}
