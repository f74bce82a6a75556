package com.callabex.paymentapp.repository.model.refund

/**
 *
 * @param value CVM condition value
 * @param description CVM condition description
 */
data class TCVMConditionCode(

 val value: kotlin.Int? = null,
 val description: kotlin.String? = null

)
