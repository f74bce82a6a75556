/*
 * Bundles a result list of TransactionRecord items with a Boolean hasNext flag.
 */
package com.callabex.paymentapp.repository.model

data class TransactionResponseById(
        val result: List<TransactionRecord>,
        val hasNext: Boolean
)
