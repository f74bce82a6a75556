/*
 * Holds optional voucher and reason text for a refund; both default to null.
 */
package com.callabex.paymentapp.repository.model.refund

data class TPosData(
    val vouchers: String? = null,
    val reason: String? = null
)
