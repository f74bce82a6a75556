/*
 * Passes the terminal card-present flag from the settings' payment features to storeConfigEMV.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

suspend fun storeEmv(
    settingInfo: Settings,
    dataStorePref: DataStorePref
) {
    // If paymentFeatures is null, nothing is written.
    settingInfo.paymentFeatures?.let {
        dataStorePref.storeConfigEMV(it.methodCardPresentTerminal)
    }
}
