/*
 * Nests a default PayLater so callers can leave this data out.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class PaymentMethodData(
    val pay_later: PayLater = PayLater()
)
