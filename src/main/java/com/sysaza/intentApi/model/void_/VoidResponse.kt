package com.sysaza.intentApi.model.void_

/**
 * The outcome of a void as the POS app receives it in the ResultObject.
 */
data class VoidResponse(
    val transactionId: String? = null,
    val responseCode: String? = null,
    val transactionResult: String? = null
)
