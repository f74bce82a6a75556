/*
 * Holds an error code and message; toString quotes only the message.
 */
package com.callabex.transactionstate.models

data class PrintError(
    var errorCode: String,
    var errorMessage: String
){
    override fun toString(): String {
        return "PrintError(errorCode=$errorCode, errorMessage='$errorMessage')"
    }
}
