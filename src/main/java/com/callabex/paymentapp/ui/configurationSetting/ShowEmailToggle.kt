/*
 * Sets the email toggle; silently skipped when binding or screen is null.
 */
package com.callabex.paymentapp.ui.configurationSetting

internal fun BaseConfigurationFragment.showEmailToggle(value : Boolean){
    binding?.configurationSettingsScreen?.setEmailToggle(value)
}
