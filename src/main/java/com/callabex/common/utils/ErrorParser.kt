/*
 * Maps an ErrorCode to a short user-facing message. Several codes share one text: retry and
 * timeout both give "Transaction timeout", and fallback and see-phone both give "Alert".
 */
package com.callabex.common.utils

import com.callabex.common.model.ErrorCode

object ErrorParser {

    fun parseErrorCodeAndReturnValidMessage(errorCode: ErrorCode?): String {
        // A null errorCode, or any code not listed here, falls to the else branch and yields
        // "Error".
        return when (errorCode) {
            ErrorCode.CODE_ERROR -> "Error"
            ErrorCode.CODE_RETRY -> "Transaction timeout"
            ErrorCode.CODE_FALLBACK -> "Alert"
            ErrorCode.CODE_SEE_PHONE -> "Alert"
            ErrorCode.CODE_DECLINED -> "Transaction failed"
            ErrorCode.CODE_TIMEOUT -> "Transaction timeout"
            ErrorCode.CODE_CANCELLED -> "Transaction cancelled"
            ErrorCode.CODE_TERMINATED -> "Transaction failed"
            ErrorCode.CODE_SERVER_ERROR -> "Error"
            ErrorCode.CODE_UNSUPPORTED -> "Unsupported terminal"
            ErrorCode.CODE_NETWORK_NOT_AVAILABLE -> "Network not available"
            ErrorCode.CODE_UNAUTHORIZED -> "Unauthorized"
            else -> "Error"

        }
    }
}
