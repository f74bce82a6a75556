/*
 * Ten constants naming lookup parameters, such as result count, date range, amount, reference and
 * card digits.
 */
package com.sysaza.intentApi.model.transactionHistory

enum class PosTransactionLookupParameters {
    TRANSACTION_RESULT_COUNT, TRANSACTION_TENDER_TYPE, TRANSACTION_FROM_DATE, TRANSACTION_TO_DATE, TRANSACTION_AMOUNT, TRANSACTION_RRN, TERMINAL_SERIAL_NUMBER, TRANSACTION_MSISDN, TRANSACTION_CARD_LAST_4_DIGITS, TRANSACTION_TYPE
}
