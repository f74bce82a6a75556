package com.callabex.paymentapp.repository.model.refund

/**
 *
 * @param value CVM rule result value
 * @param description CVM rule result description
 */
data class TCVMRuleResult(

 val value: kotlin.Int? = null,
 val description: kotlin.String? = null

)
