/*
 * Saves the clicked radio button's name as the default payment method; the cast throws for any
 * other RadioClickEvent subtype.
 */
package com.callabex.paymentapp.ui.configurationSetting

import com.callabex.commonuilib.screens.settings.ConfigurationSettingsScreen

suspend fun BaseConfigurationFragment.storeSelectedPaymentMethod(event: ConfigurationSettingsScreen.RadioClickEvent) {
    dataStorePref.storeConfigDefaultPaymentMethod((event as ConfigurationSettingsScreen.RadioClickEvent.RadioButtonClick).name)
}
