/*
 * Saves send-location as off, then clears the screen toggle if the binding exists.
 */
package com.callabex.paymentapp.ui.configurationSetting

suspend fun BaseConfigurationFragment.disableSendLocation() {
    dataStorePref.storeConfigSendLocation(false)
    binding?.configurationSettingsScreen?.setSendLocationToggle(false)
}
