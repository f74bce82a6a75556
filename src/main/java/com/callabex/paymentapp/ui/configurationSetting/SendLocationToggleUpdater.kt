/*
 * Sets the send-location toggle, doing nothing when binding or its screen is null.
 */
package com.callabex.paymentapp.ui.configurationSetting

internal inline fun BaseConfigurationFragment.updateSendLocationToggle(
    sendLocationConfig: Boolean
){
    binding?.configurationSettingsScreen?.setSendLocationToggle(sendLocationConfig)
}
