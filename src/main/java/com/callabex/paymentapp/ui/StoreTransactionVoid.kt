/*
 * Passes the transactionVoid flag from payment features to storeConfigVoid.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

suspend fun storeTransactionVoid(
    settingInfo: Settings,
    dataStorePref: DataStorePref
) {
    // If paymentFeatures is null, this call has nothing to write.
    settingInfo.paymentFeatures?.let {
        dataStorePref.storeConfigVoid(it.transactionVoid)
    }
}
