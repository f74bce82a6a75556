package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

suspend fun storeCardPaymentEnabled(
    settingInfo: Settings,
    dataStorePref: DataStorePref
) {
    // Card payment is enabled when either the terminal or the SoftPOS card method is available
    if (settingInfo.paymentFeatures?.methodCardPresentTerminal as Boolean ||
        settingInfo.paymentFeatures?.methodCardPresentSoftPos as Boolean
    ) {
        // Only true is ever written. When neither method is on, the stored value is left as it
        // was.
        dataStorePref.storeConfigCardPayment(true)
    }
}
