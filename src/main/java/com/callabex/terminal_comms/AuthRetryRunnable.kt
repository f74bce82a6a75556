/*
 * Retries an authorization. It first reports AUTHORIZING_RETRY and then PROCESSING through
 * networkActions, then calls retryTransaction with false, where RefundRetryRunnable passes true.
 */
package com.callabex.terminal_comms

import com.callabex.transactionstate.enums.TransactionState

internal class AuthRetryRunnable(private val networkManager: NetworkManager) : Function0<Unit> {
    override fun invoke() {
        networkManager.networkActions.updateTransactionState(TransactionState.AUTHORIZING_RETRY)
        networkManager.networkActions.updateTransactionState(TransactionState.PROCESSING)
        networkManager.retryTransaction(false)
    }
}
