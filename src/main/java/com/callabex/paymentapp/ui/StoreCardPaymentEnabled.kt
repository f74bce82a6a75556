package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

suspend fun storeCardPaymentEnabled(
    settingInfo: Settings,
    dataStorePref: DataStorePref
) {
    if (settingInfo.paymentFeatures == null) return
    // Card payment is enabled when either the terminal or the SoftPOS card method is available
    if (settingInfo.paymentFeatures?.methodCardPresentTerminal == true ||
        settingInfo.paymentFeatures?.methodCardPresentSoftPos == true
    ) {
        // True is written when a method is on; false when neither is on.
        dataStorePref.storeConfigCardPayment(true)
    } else {
        dataStorePref.storeConfigCardPayment(false)
    }
}
