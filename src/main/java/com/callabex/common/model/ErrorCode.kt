/*
 * Enumerates error codes as bare constants. valueOf throws for an unknown name, and ordinals
 * follow declaration order.
 */
package com.callabex.common.model

enum class ErrorCode {

    CODE_ERROR,

    CODE_NETWORK_NOT_AVAILABLE,

    CODE_UNSUPPORTED,

    CODE_RETRY,

    CODE_FALLBACK,

    CODE_SEE_PHONE,

    CODE_DECLINED,

    CODE_TIMEOUT,

    CODE_CANCELLED,

    CODE_TERMINATED,

    CODE_SERVER_ERROR,

    CODE_UNAUTHORIZED,

    NOT_SUPPORTED,

    DEVICE_CONNECTION_ERROR,

    CODE_INCORRECT_DATE_TIME_ZONE

}
