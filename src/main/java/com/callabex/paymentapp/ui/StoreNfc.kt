/*
 * Passes the SoftPOS card-present flag from payment features to storeConfigNFC.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

suspend fun storeNfc(
    settingInfo: Settings,
    dataStorePref: DataStorePref
) {
    // If paymentFeatures is null, no write happens.
    settingInfo.paymentFeatures?.let {
        dataStorePref.storeConfigNFC(it.methodCardPresentSoftPos)
    }
}
