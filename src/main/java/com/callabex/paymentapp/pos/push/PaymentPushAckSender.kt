package com.callabex.paymentapp.pos.push

import com.callabex.paymentapp.pos.ws.PaymentPushAckStatus

/**
 * Session seam for sending push acks. Production delegates to [TerminalConnectionManager].
 */
fun interface PaymentPushAckSender {
    /**
     * Returns whether the ack was sent; the coordinator never reads this result.
     */
    fun sendPaymentPushAck(
        requestId: String,
        status: PaymentPushAckStatus,
        reason: String?
    ): Boolean
}
