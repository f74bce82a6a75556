/*
 * Holds the outcome of one request: the request type and final status must be given, and the other
 * five fields default to null.
 */
package com.sysaza.intentApi.model.result

import com.sysaza.intentApi.model.error.IntentError
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.transactionHistory.PosTransactionResult
import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse

/**
 * Only posTransactionList is a var, so that list can be reassigned after construction.
 */
data class ResultObject(
    val receiveAction: RequestType,
    val transaction: PosTransactionSummary? = null,
    val voidResponse: VoidResponse? = null,
    var posTransactionList: MutableList<PosTransactionResult>? = null,
    val finalResultStatus: FinalResultStatus,
    val link: Map<String, Any>? = null,
    val intentError: IntentError? = null
)
