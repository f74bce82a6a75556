/*
 * Passes the autoPrintMerchantCopy flag from the receipts section to
 * storeConfigForceMerchantPrint.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

suspend fun storeForceMerchantPrint(
    settingInfo: Settings,
    dataStorePref: DataStorePref
) {
    // If the settings have no receipts section, the call returns without writing.
    settingInfo.receipts?.let {
        dataStorePref.storeConfigForceMerchantPrint(it.autoPrintMerchantCopy)
    }
}
