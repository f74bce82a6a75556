package com.callabex.transactionstate.network.model.transaction.request

/**
 * @property {String} paymentMethod - Payment method of the transaction.
 * @property {HashMap<String, String>} posData - Additional POS data.
 */
class AuthRequest : TransactionRequest() {
    var paymentMethod: String? = null
    /**
     * Values are String here, unlike RefundRequest, whose posData accepts Any.
     */
    var posData: HashMap<String, String>? = null
}
