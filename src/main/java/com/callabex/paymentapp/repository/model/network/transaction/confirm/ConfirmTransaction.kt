/*
 * Request body confirming a transaction: the status is required, while both references and app
 * info may stay null.
 */
package com.callabex.paymentapp.repository.model.network.transaction.confirm

import com.callabex.transactionstate.network.model.App

data class ConfirmTransaction (

    var ref: String? = null,

    var extRef: String? = null,

    val status: String,

    var appInfo: App? = null
)
