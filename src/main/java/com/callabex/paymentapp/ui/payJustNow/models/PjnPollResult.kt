/*
 * A poll either ends with a nullable response, stays pending, times out, or fails with a message.
 */
package com.callabex.paymentapp.ui.payJustNow.models

sealed class PjnPollResult {
    data class Final(val response: PjnQrResponse?) : PjnPollResult()
    object Pending : PjnPollResult()
    object Timeout : PjnPollResult()
    data class Error(val message: String) : PjnPollResult()
}
