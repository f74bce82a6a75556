/*
 * Declares four click callbacks: search, new sale, transaction history and refund.
 */
package com.callabex.paymentapp.ui.bluetoothlist.listeners

interface BluetoothSearchListener {
    fun onClickSearch()
    fun onClickNewSale()
    fun onClickTransHistory()
    fun onClickRefund()
}
