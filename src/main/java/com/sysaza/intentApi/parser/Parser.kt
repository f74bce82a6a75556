package com.sysaza.intentApi.parser

import com.sysaza.intentApi.model.error.IntentError
import com.sysaza.intentApi.model.error.IntentErrorCode

/**
 * The error handed back to the POS app in a ResultObject.
 */
fun prepareIntentError(errorCode: IntentErrorCode, message: String): IntentError =
    IntentError(errorCode, message)
