/*
 * Derives a display title: fixed cancel text, otherwise the code's toString.
 */
package com.sysaza.intentApi.model.error

fun IntentError.title(): String {
    return when (errorCode) {
        IntentErrorCode.CODE_CANCELLED -> "Transaction cancelled"
        else -> errorCode.toString()
    }
}
