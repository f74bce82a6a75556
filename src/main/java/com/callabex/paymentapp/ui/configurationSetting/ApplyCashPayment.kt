/*
 * Sets the settings screen's cash toggle to the flag, with no radio to update.
 */
package com.callabex.paymentapp.ui.configurationSetting

fun BaseConfigurationFragment.applyCashPayment(it: Boolean) {
    binding?.configurationSettingsScreen?.setPaymentMethodCashToggle(it)
}
