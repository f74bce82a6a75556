/*
 * Shows or hides card payment on the settings screen by setting the card toggle and the card
 * radio's visibility to the same flag.
 */
package com.callabex.paymentapp.ui.configurationSetting

fun BaseConfigurationFragment.applyCardPayment(it: Boolean) {
    binding?.configurationSettingsScreen?.setCardToggle(it)
    binding?.configurationSettingsScreen?.isShowCardRadio(it)
}
