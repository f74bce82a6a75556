package com.callabex.paymentapp.repository.model.refund

/**
 *
 * @param amount Balance amount
 * @param currencyCode Currency code
 * @param displayValue Display value
 */
data class TBalance(

 // Balance amount
 val amount: kotlin.Long? = null,
 // Currency code
 val currencyCode: kotlin.String? = null,
 // Display value
 val displayValue: kotlin.String? = null

)
