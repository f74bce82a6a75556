/*
 * Sets the print toggle; silently skipped when binding or screen is null.
 */
package com.callabex.paymentapp.ui.configurationSetting

internal fun BaseConfigurationFragment.showPrintToggle(value : Boolean){
    binding?.configurationSettingsScreen?.setPrintToggle(value)
}
