/*
 * Gives each named outcome its response-code string; most are two characters, either digits or
 * letter codes such as "ZA" and "N0".
 */
package com.callabex.transactionstate.enums

enum class IsoResponseCode(val responseCode: String) {
    APPROVED("00"),
    APPROVED_VIP("11"),
    APPROVED_TRACK_3("16"),
    HONOR_WITH_IDENTIFICATION("08"),
    EXCEED_WITHDRAWAL_LIMIT("65"),
    INCORRECT_PIN("55"),
    REFER_TO_CARD_ISSUER("01"),
    REFER_TO_CARD_ISSUER_SPECIAL_CASE("02"),
    RESTRICTED_CARD("62"),
    ERROR("06"),
    /**
     * UNKNOWN holds "10000", which has five characters, so it can never equal a two-character
     * code.
     */
    UNKNOWN("10000"),
    CUSTOM_EXI_FALLBACK("ZA"),
    CUSTOM_REVERSAL_CODE_91("91"),
    CUSTOM_N0_ACQUIRER_TIMEOUT("N0")
}
