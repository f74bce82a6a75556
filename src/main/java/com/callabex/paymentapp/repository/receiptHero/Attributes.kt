package com.callabex.paymentapp.repository.receiptHero

/**
 * Wraps a list of Token values; data-class equality compares the lists element by element.
 */
data class Attributes(
    val tokens: List<Token>
)
