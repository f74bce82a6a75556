/*
 * Tells payment by card apart from payment by mobile money.
 */
package com.callabex.transactionstate.enums

enum class PaymentMethod {
    CARD,
    MOBILE_MONEY
}
