/*
 * Describes one order line; only amount is required, other fields have defaults.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class OrderDetails(
    val product_name: String = "no_food_or_beverage",
    val quantity: Int = 1,
    val amount: Long,
    val account_name: String = "transaction_processing"
)
