/*
 * Holds an error for display: an optional transaction or Bluetooth error, a generic title and
 * detail, its source (errorFrom) and a return-to-sale flag.
 */
package com.callabex.paymentapp

import com.callabex.terminalstate.model.BluetoothError
import com.callabex.transactionstate.models.TransactionError

data class AppTransactionError(
    val transactionError: TransactionError?=null,
    val bluetoothError: BluetoothError?=null,
    val errorTitle: String="Error",
    val errorDetail: String="Something went wrong",
    var errorFrom: ErrorFrom = ErrorFrom.LOCAL_ERROR,
    val isReturnToSale: Boolean = true)
