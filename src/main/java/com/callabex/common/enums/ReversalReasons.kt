/*
 * Pairs each reversal reason with the Messages entry of the same name. That entry's description is
 * a lowercase snake-case code such as timeout, not display text.
 */
package com.callabex.common.enums

enum class ReversalReasons(val messages: Messages) {
    CARD_DECLINED(Messages.CARD_DECLINED),
    CUSTOMER_CANCEL(Messages.CUSTOMER_CANCEL),
    MALFUNCTION(Messages.MALFUNCTION),
    SUSPECTED_FRAUD(Messages.SUSPECTED_FRAUD),
    TIMEOUT(Messages.TIMEOUT),
    UNABLE_TO_COMPLETE(Messages.UNABLE_TO_COMPLETE),
    UNABLE_TO_SEND(Messages.UNABLE_TO_SEND),
    SECURITY_ERROR(Messages.SECURITY_ERROR),
    OFFLINE_DECLINED(Messages.OFFLINE_DECLINED),
    ONLINE_DECLINED(Messages.ONLINE_DECLINED),
    PARTIAL(Messages.PARTIAL),
    TOO_LATE_RESPONSE(Messages.TOO_LATE_RESPONSE)
}
