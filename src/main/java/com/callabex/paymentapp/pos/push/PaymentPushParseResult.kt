package com.callabex.paymentapp.pos.push

/**
 * Only Rejected with a non-null requestId leads to an ack; Success goes to the listener.
 */
sealed class PaymentPushParseResult {
    data class Success(val push: PaymentPush) : PaymentPushParseResult()

    /**
     * Malformed mandatory fields. [requestId] may be null when it was missing or unusable.
     * The coordinator logs a sanitized warning without payload dump.
     */
    data class Rejected(val requestId: String?, val reason: String) : PaymentPushParseResult()

    /** Not a `pos.payment.push` action, or unparseable JSON. */
    data object Ignored : PaymentPushParseResult()
}
