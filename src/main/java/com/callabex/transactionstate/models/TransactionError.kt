/*
 * Holds an error raised during a transaction: its code, message, description and result code. Two
 * flags control fragment handling and by default move back to the previous fragment without
 * staying on the current one.
 */
package com.callabex.transactionstate.models

import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode

data class TransactionError(
        var errorCode: ErrorCode,
        var messages: Messages,
        var errorDescription: String,
        var resultCode: ResultCode,
        var shouldMoveBackToPreviousFragment: Boolean = true,
        var stayOnFragment: Boolean = false
) {
        /**
         * Builds a placeholder error from CODE_ERROR, INITIALIZED and RESULT_CODE_ERROR, and,
         * unlike the primary defaults, sets shouldMoveBackToPreviousFragment to false.
         */
        constructor() : this(
                errorCode = ErrorCode.CODE_ERROR,
                messages = Messages.INITIALIZED,
                errorDescription = Messages.INITIALIZED.description,
                resultCode = ResultCode.RESULT_CODE_ERROR,
                shouldMoveBackToPreviousFragment = false,
        ) {

        }

        override fun toString(): String {
                // Leaves out errorCode and both fragment flags, so printed errors do not show
                // them.
                return "TransactionError(messages=$messages, errorDescription='$errorDescription', resultCode=$resultCode)"
        }
}
