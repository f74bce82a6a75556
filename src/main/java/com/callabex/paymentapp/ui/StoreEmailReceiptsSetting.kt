/*
 * Saves the email-receipt option from fetched settings into DataStorePref. When the receipts
 * section is null nothing is written and the earlier stored value is kept.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

import kotlinx.coroutines.CoroutineScope

class StoreEmailReceiptsSetting(
    private val settingInfo: Settings,
    private val dataStorePref: DataStorePref
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val receipts = settingInfo.receipts
        if (receipts != null) {
            val emailReceipts = receipts.emailReceipts
            dataStorePref.storeConfigEmail(emailReceipts)
        }
    }
}
