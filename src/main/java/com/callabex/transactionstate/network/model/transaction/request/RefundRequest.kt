package com.callabex.transactionstate.network.model.transaction.request

/**
 * @property {HashMap<String, Any>} posData - Additional POS data.
 */
class RefundRequest :TransactionRequest(){
    /**
     * Values may be any type, unlike the String-only posData in AuthRequest.
     */
    var posData: HashMap<String, Any>? = null
}
