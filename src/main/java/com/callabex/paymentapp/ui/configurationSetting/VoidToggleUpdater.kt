/*
 * Sets the void toggle; the call is skipped when binding or screen is null.
 */
package com.callabex.paymentapp.ui.configurationSetting

/**
 * Updates Void Configuration Value
 * */
internal inline fun BaseConfigurationFragment.updateVoidToggle(
    voidConfig:Boolean
){
    binding?.configurationSettingsScreen?.setVoidToggle(voidConfig)
}
