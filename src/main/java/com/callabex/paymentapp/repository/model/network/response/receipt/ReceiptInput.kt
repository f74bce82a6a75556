/*
 * Carries a mobile number, an email and optional transaction and app details for a receipt;
 * reading mobile or email before assigning them throws.
 */
package com.callabex.paymentapp.repository.model.network.response.receipt

import com.callabex.transactionstate.network.model.App

class ReceiptInput  {
    lateinit var mobile: String
    lateinit var email: String
    var transaction: String? = null
    var appInfo: App? = null
}
