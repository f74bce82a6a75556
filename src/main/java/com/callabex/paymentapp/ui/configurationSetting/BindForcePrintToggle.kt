/*
 * Reads the merchant and customer force-print settings once each via first(), then switches the
 * screen's single force-print toggle on when either one is enabled.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.first

suspend fun BaseConfigurationFragment.bindForcePrintToggle(){
    val isMerchantForcePrintEnabled = dataStorePref.getForceMerchantPrintConfig.first()
    val isCustomerForcePrintEnabled = dataStorePref.getForceCustomerPrintConfig.first()
    binding?.configurationSettingsScreen?.setForcePrintToggle(
        (isMerchantForcePrintEnabled || isCustomerForcePrintEnabled)
    )
}
