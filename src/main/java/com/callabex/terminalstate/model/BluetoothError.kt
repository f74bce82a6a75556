/*
 * Groups an error code, message, description and result code into one mutable value that travels
 * together.
 */
package com.callabex.terminalstate.model

import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode

data class BluetoothError(
    var errorCode: ErrorCode,
    var messages: Messages,
    var errorDescription: String,
    var resultCode: ResultCode
)
