/*
 * Passes the qrCodeReceipts flag from the receipts section to storeConfigQR.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

suspend fun storeQrReceipts(
    settingInfo: Settings,
    dataStorePref: DataStorePref
) {
    // Skipped entirely when the settings carry no receipts section.
    settingInfo.receipts?.let {
        dataStorePref.storeConfigQR(it.qrCodeReceipts)
    }
}
