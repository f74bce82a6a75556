/*
 * Saves send-location as on, then sets the screen toggle if the binding exists.
 */
package com.callabex.paymentapp.ui.configurationSetting

suspend fun BaseConfigurationFragment.enableSendLocation() {
    dataStorePref.storeConfigSendLocation(true)
    binding?.configurationSettingsScreen?.setSendLocationToggle(true)
}
