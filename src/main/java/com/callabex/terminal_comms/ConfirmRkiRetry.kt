/*
 * Replays the RKI confirmation by casting the first stored argument back to the ConfirmRKIRequest
 * that ConfirmRkiCallback saved.
 */
package com.callabex.terminal_comms

import com.callabex.transactionstate.network.model.rki.v2.ConfirmRKIRequest

internal class ConfirmRkiRetry(private val networkManager: NetworkManager):
    Function1<Array<Any?>, Unit> {
    override fun invoke(param: Array<Any?>) {
        networkManager.confirmRkiDataToServer(param[0] as ConfirmRKIRequest)
    }}
