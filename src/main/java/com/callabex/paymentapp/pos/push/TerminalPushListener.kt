package com.callabex.paymentapp.pos.push

/** Receives a terminal-bound payment push. */
fun interface TerminalPushListener {
    /**
     * Single method, so callers can pass a lambda as the listener.
     */
    fun onPaymentPush(push: PaymentPush)
}
