/*
 * Retries a refund by calling retryTransaction with true, without any state updates.
 */
package com.callabex.terminal_comms

internal class RefundRetryRunnable(private val networkManager:NetworkManager) : Function0<Unit> {
    override fun invoke() {
        networkManager.retryTransaction(true)
    }}
