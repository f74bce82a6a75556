/*
 * Sets the tips toggle; a null binding or screen skips the call.
 */
package com.callabex.paymentapp.ui.configurationSetting

internal inline fun BaseConfigurationFragment.updateTipsToggle(configurationTips:Boolean){
    binding?.configurationSettingsScreen?.setTipsToggle(configurationTips)
}
