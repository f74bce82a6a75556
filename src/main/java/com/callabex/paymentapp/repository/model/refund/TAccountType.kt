package com.callabex.paymentapp.repository.model.refund

/**
 *
 * @param value Account type value
 * @param description Account type description
 */
data class TAccountType(

 val value: kotlin.Int? = null,
 val description: kotlin.String? = null

)
