/*
 * Groups an integer amount with its currency code and a separate display string.
 */
package com.callabex.paymentapp.repository.model.refund

data class Amount(
    val amount: Int,
    val currencyCode: String,
    val displayValue: String
)
