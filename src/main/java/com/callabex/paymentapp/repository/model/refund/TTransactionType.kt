/*
 * Pairs an integer transaction type code with a nullable description.
 */
package com.callabex.paymentapp.repository.model.refund

data class TTransactionType(
    val value: Int,
    val description: String?
)
