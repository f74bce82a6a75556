/*
 * Holds a type and value, with namespace and id defaulting to null.
 */
package com.callabex.paymentapp.repository.receiptHero

data class Token(
    val type: String,
    val value: String,
    val namespace: String? = null,
    val id: String? = null
)
