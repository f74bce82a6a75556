/*
 * Passes the transactionRefundMatchedTransactions flag from payment features to storeConfigRefund.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

suspend fun storeRefundMatchedTransactions(
    settingInfo: Settings,
    dataStorePref: DataStorePref
) {
    // Without payment features, the call returns without writing anything.
    settingInfo.paymentFeatures?.let {
        dataStorePref.storeConfigRefund(it.transactionRefundMatchedTransactions)
    }
}
