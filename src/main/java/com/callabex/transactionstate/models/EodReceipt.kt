/*
 * Mutable holder for an end-of-day receipt that keeps every count and amount as a string. Nested
 * User and EODTransaction rows carry per-user totals and per-transaction details. Both nested
 * lists are nullable and start null, so readers must check them, while waiterPerSaleList starts as
 * an empty list.
 */
package com.callabex.transactionstate.models

class EodReceipt {
    var headerline: String = ""
    var fromDate: String = ""
    var toDate: String = ""
    var ref: String = ""
    var merchantName: String = ""
    var friendlyName: String = ""
    /**
     * This is the only field with a non-empty default, so a receipt carries this text unless it is
     * overwritten.
     */
    var printText: String = "REPRINTED"
    var eodTransactionsList: MutableList<EODTransaction>? = null
    var usersList: MutableList<User>? = null
    var totalSales: String = ""
    var salesAmount: String = ""
    var refunds: String = ""
    var totalRefundsAmount: String = ""
    var totalUsers: String = ""
    var saleWithCashback: String = ""
    var totalSaleWithCashbackAmount: String = ""
    var totalVoids: String = ""
    var totalVoidsAmount: String = ""
    var totalTips: String = ""
    var totalTipsAmount: String = ""
    var totalSaleAmount: String = ""
    var totalTransactions: String = ""
    var waiterPerSaleList: MutableList<WaiterReceiptModel> = mutableListOf()

    class User {
        var userName: String = ""
        var userSale: String = ""
        var userTip: String = ""
        var userSaleAmount: String = ""
        var userTipAmount: String = ""
    }

    class EODTransaction {
        var amount: String = ""
        var mobileMoneyMsisdn: String = ""
        var mobileMoneyNetworkProvider: String = ""
        var retrievalReferenceNumber: String = ""
        var transactedAt: String = ""
        var transactionStatus: String = ""
        var transactionType: String = ""
        var transactionResult: String = ""
        var tenderType: String = ""
        var user: String = ""
        var cashbackAmount: String = ""
        var tipAmount: String = ""
        var cardPresentAuthId: String = ""
        /**
         * id and originalTransactionId are nullable yet start as empty strings, so code reading
         * them must handle both null and empty.
         */
        var id: String? = ""
        var originalTransactionId: String? = ""
        /**
         * Both the map and its values may be null.
         */
        var posData: Map<String, Any?>? = null
    }

}
