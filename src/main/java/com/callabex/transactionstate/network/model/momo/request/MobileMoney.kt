package com.callabex.transactionstate.network.model.momo.request

/**
 * The mobile-money part of a MomoRequest: the payer's number and the network provider, the fields
 * the gateway answers back in a mobile-money transaction.
 */
class MobileMoney {
    var msisdn: String? = null
    var networkProvider: String? = null
}
