package com.callabex.paymentapp.pos.ws

/** The three ack verdicts the client may report for a pushed paymentRequest. */
enum class PaymentPushAckStatus(val wireValue: String) {
    /**
     * Use wireValue when writing the verdict, not name; they differ in case.
     */
    RECEIVED("received"),
    BUSY("busy"),
    REJECTED("rejected")
}
