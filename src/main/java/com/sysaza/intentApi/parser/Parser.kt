package com.sysaza.intentApi.parser

import com.sysaza.intentApi.model.error.IntentError
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages

/**
 * The error object handed to a listener's alertError and carried in ResultObject.intentError.
 */
fun prepareIntentError(errorCode: IntentErrorCode, message: String): IntentError =
    IntentError(errorCode, message)

fun prepareIntentError(errorCode: IntentErrorCode, errorDescription: IntentMessages): IntentError =
    prepareIntentError(errorCode, errorDescription.description)
