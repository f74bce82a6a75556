/*
 * Saves sale-with-link as enabled; no screen control is updated here.
 */
package com.callabex.paymentapp.ui.configurationSetting

suspend fun BaseConfigurationFragment.enableSaleWithLink() {
    dataStorePref.storeConfigSaleWithLink(true)
}
