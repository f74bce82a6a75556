/*
 * Pre-registration request body: type, currency and external reference are required, while amount
 * in cents, app info and supervisor stay optional.
 */
package com.callabex.paymentapp.repository.model.network.transaction.preRegistration

import com.callabex.transactionstate.network.model.App

data class PreRegistration(

    val type: String,

    val amountCents: Long? = null,

    val currency: String,

    var appInfo: App? = null,

    val extRef: String,

    var supervisor: Supervisor? = null
)
