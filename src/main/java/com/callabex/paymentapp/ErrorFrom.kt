/*
 * Where an error came from: the app itself, a transaction, or the terminal.
 */
package com.callabex.paymentapp

enum class ErrorFrom{
    LOCAL_ERROR, TRANSACTION_ERROR, TERMINAL_ERROR
}
