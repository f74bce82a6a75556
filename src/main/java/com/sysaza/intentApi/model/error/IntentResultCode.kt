/*
 * Enumerates outcome codes an intent action can report, covering errors, retries, declines,
 * timeouts and cancellation.
 */
package com.sysaza.intentApi.model.error

/**
 * Result codes of intent actions
 */
enum class IntentResultCode {
    RESULT_CODE_ERROR,
    RESULT_CODE_RETRY,
    RESULT_CODE_FALLBACK,
    RESULT_CODE_INSTRUCTION,
    RESULT_CODE_SEE_PHONE,
    RESULT_CODE_DECLINED,
    RESULT_CODE_TIMEOUT,
    RESULT_CODE_CANCEL,
    RESULT_CODE_TERMINATED,
    RESULT_CODE_SERVER_ERROR,
}
