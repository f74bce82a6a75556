/*
 * Callback for a void outcome as a VoidResponse, plus inherited errors.
 */
package com.sysaza.intentApi.callback

import com.callabex.transactionstate.network.model.transaction.response.VoidResponse

interface VoidListener : GeneralListener{

    fun alertVoidResponse(voidResponse: VoidResponse)

}
