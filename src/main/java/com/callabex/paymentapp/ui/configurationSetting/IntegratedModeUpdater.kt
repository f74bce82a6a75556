/*
 * Sets the integrated mode control from the retail mode flag, skipping it when binding is null.
 */
package com.callabex.paymentapp.ui.configurationSetting

/**
 * Updates Integrated Mode Toggle
 * */
internal inline fun BaseConfigurationFragment.updateIntegratedMode(retailMode:Boolean){
    binding?.configurationSettingsScreen?.setIntegratedMode(retailMode)
}
