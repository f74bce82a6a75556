/*
 * Names the card schemes passed to onCardIssuerName, with NOT_EMV as a separate case.
 */
package com.callabex.transactionstate.enums

enum class CardIssuer {
    MASTER_CARD,
    VISA,
    UNION_PAY,
    DISCOVER,
    AMEX,
    NOT_EMV
}
