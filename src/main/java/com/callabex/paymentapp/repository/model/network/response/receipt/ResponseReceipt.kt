/*
 * Receipt response type that adds nothing to the fields it inherits from BaseResponse.
 */
package com.callabex.paymentapp.repository.model.network.response.receipt

import com.callabex.transactionstate.network.model.transaction.callabex_response.BaseResponse

class ResponseReceipt : BaseResponse()
