/*
 * Redoes the RKI data fetch from the server; the stored argument array is ignored.
 */
package com.callabex.terminal_comms

internal class GetRkiDataRetry(private val networkManager: NetworkManager) :
    Function1<Array<Any?>, Unit> {
    override fun invoke(p1: Array<Any?>) {
        networkManager.getRKIDataFromServer()
    } }
