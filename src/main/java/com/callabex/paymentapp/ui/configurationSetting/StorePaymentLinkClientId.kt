package com.callabex.paymentapp.ui.configurationSetting

// store payment link client id
suspend fun BaseConfigurationFragment.storePaymentLinkClientId() {
    // A null client id leaves the stored value unchanged.
    scanContent.clientId?.let { dataStorePref.storePaymentLinkClientId(it) }
}
