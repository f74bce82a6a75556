/*
 * Pairs an IntentErrorCode with a description text; both fields stay mutable.
 */
package com.sysaza.intentApi.model.error

data class IntentError(
    var errorCode: IntentErrorCode,
    var errorDescription: String,
)
