/*
 * Two boolean flags, false unless set, held by Settings as its supervisorApproval group; toString
 * prints both of them.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

class ApprovalSettings {
    var refundMatchedTransactions = false
    var voidTransaction = false

    override fun toString(): String {
        return "ApprovalSettings(refundMatchedTransactions=" + refundMatchedTransactions + ", voidTransaction=" + voidTransaction +")"
    }

}
