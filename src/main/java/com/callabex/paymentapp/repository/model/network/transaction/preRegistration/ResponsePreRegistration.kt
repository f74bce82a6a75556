/*
 * Pre-registration response that adds a reference and a receipt to the shared base response
 * fields.
 */
package com.callabex.paymentapp.repository.model.network.transaction.preRegistration

import com.callabex.transactionstate.network.model.transaction.callabex_response.BaseResponse

class ResponsePreRegistration : BaseResponse() {
    var ref: String? = null

    var receipt: String? = null

    /**
     * Prints only these two fields, not the inherited ones.
     */
    override fun toString(): String {
        return "ResponsePreRegistration(ref=$ref, receipt=$receipt)"
    }
}
