package com.callabex.transactionstate.network.model.transaction.response

import com.callabex.transactionstate.network.model.BaseTransactionResponse

/**
 * Response to a confirmation request.
 */
class ConfirmationTransactionResponse : BaseTransactionResponse()
