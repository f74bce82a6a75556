/*
 * Enumerates result codes with no attached data. Constants differ only by name and ordinal, which
 * follows declaration order.
 */
package com.callabex.common.model

enum class ResultCode {

    RESULT_CODE_ERROR,

    RESULT_CODE_RETRY,

    RESULT_CODE_FALLBACK,

    RESULT_CODE_INSTRUCTION,

    RESULT_CODE_SEE_PHONE,

    RESULT_CODE_DECLINED,

    RESULT_CODE_TIMEOUT,

    RESULT_CODE_CANCEL,

    RESULT_CODE_UNSUPPORTED,

    RESULT_CODE_NETWORK_NOT_AVAILABLE,

    RESULT_CODE_TERMINATED,

    RESULT_CODE_SERVER_ERROR

}
