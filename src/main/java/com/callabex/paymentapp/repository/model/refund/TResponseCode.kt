package com.callabex.paymentapp.repository.model.refund

/**
 * Response code details as nullable Strings that default to null, so a caller may omit any of
 * them.
 */
data class TResponseCode(
    val value: String? = null,
    val description: String? = null,
    val isoCodeDescription: String? = null,
    val terminalOutcomeString: String? = null,
    val receiptString: String? = null,
    val explanation: String? = null
)
