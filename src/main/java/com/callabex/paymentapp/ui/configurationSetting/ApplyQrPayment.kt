/*
 * Shows or hides QR payment on the settings screen by setting the QR toggle and the QR radio's
 * visibility to the same flag.
 */
package com.callabex.paymentapp.ui.configurationSetting

fun BaseConfigurationFragment.applyQrPayment(it: Boolean) {
    binding?.configurationSettingsScreen?.setPaymentMethodQRToggle(it)
    binding?.configurationSettingsScreen?.isShowQrRadio(it)
}
