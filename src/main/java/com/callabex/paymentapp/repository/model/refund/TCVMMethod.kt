package com.callabex.paymentapp.repository.model.refund

/**
 *
 * @param value CVM method value
 * @param description CVM method description
 */
data class TCVMMethod(

 // CVM method value
 val value: kotlin.Int? = null,
 // CVM method description
 val description: kotlin.String? = null

)
