/*
 * Turns raw inbound frame text into a delivered PaymentPush, a REJECTED ack, or a silent drop.
 * handleInboundMessage hands the text to PaymentPushParser. A rejection that carries a requestId
 * is acked through the ack sender. A success must pass the burst dedupe check and then goes to
 * whichever listener is registered at that moment. The listener is the only state changed after
 * construction, and setListener can replace or clear it at any time; successful deliveries send no
 * ack from here.
 */
package com.callabex.paymentapp.pos.push

import android.util.Log
import com.callabex.paymentapp.pos.ws.PaymentPushAckStatus
import com.callabex.paymentapp.pos.ws.TerminalConnectionManager
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Inbound payment push handling.
 */
@Singleton
class PaymentPushCoordinator private constructor(
    private val ackSender: PaymentPushAckSender,
    private val burstDedupe: PaymentPushBurstDedupe
) {
    /**
     * Wraps the Lazy manager so that get() runs only when an ack is actually sent, not when this
     * singleton is built.
     */
    @Inject
    constructor(
        terminalConnectionManager: Lazy<TerminalConnectionManager>
    ) : this(
        ackSender = PaymentPushAckSender { requestId, status, reason ->
            terminalConnectionManager.get().sendPaymentPushAck(requestId, status, reason)
        },
        burstDedupe = PaymentPushBurstDedupe()
    )

    /**
     * Volatile so that a listener set on one thread is seen by the thread handling inbound frames.
     */
    @Volatile
    private var listener: TerminalPushListener? = null

    fun setListener(listener: TerminalPushListener?) {
        this.listener = listener
    }

    fun handleInboundMessage(frameText: String) {
        when (val parsed = PaymentPushParser.parse(frameText)) {
            is PaymentPushParseResult.Ignored -> Unit
            is PaymentPushParseResult.Rejected -> handleRejected(parsed)
            is PaymentPushParseResult.Success -> deliverPush(parsed.push)
        }
    }

    private fun handleRejected(parsed: PaymentPushParseResult.Rejected) {
        Log.w(TAG, "PAYMENT_PUSH_REJECTED: reason=${parsed.reason} requestId=${parsed.requestId}")
        // A rejection without a requestId is only logged, since there is no id to ack. The Boolean
        // from the sender is ignored.
        val requestId = parsed.requestId ?: return
        ackSender.sendPaymentPushAck(
            requestId = requestId,
            status = PaymentPushAckStatus.REJECTED,
            reason = parsed.reason
        )
    }

    private fun deliverPush(push: PaymentPush) {
        // Dedupe runs before the listener check, so a push dropped for lack of a listener still
        // records its time. A retry with the same requestId within the window is then dropped too,
        // even if a listener was registered in between.
        if (burstDedupe.isBurstDuplicate(push.requestId)) {
            Log.d(TAG, "PAYMENT_PUSH_BURST_DEDUPE: requestId=${push.requestId}")
            return
        }

        // The volatile field is read once so that the null check and the call below use the same
        // listener even if setListener runs concurrently.
        val registeredListener = listener
        if (registeredListener == null) {
            // No ack is sent when no listener is registered.
            Log.d(
                TAG,
                "PAYMENT_PUSH: dropped no listener requestId=${push.requestId}"
            )
            return
        }

        // When currency is absent, the log shows "profile" in its place.
        Log.d(
            TAG,
            "PAYMENT_PUSH: requestId=${push.requestId} amount=${push.amount} " +
                "currency=${push.currency ?: PROFILE_CURRENCY_PLACEHOLDER}"
        )
        registeredListener.onPaymentPush(push)
    }

    companion object {
        private const val TAG = "PaymentPushCoordinator"
        private const val PROFILE_CURRENCY_PLACEHOLDER = "profile"

        /** Test factory with an explicit ack sender and burst dedupe. */
        fun forTest(
            ackSender: PaymentPushAckSender,
            burstDedupe: PaymentPushBurstDedupe = PaymentPushBurstDedupe()
        ) = PaymentPushCoordinator(ackSender, burstDedupe)
    }
}
