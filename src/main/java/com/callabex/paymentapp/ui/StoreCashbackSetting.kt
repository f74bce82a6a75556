/*
 * Saves the cashback permission from fetched settings into DataStorePref. When the paymentFeatures
 * section is null nothing is written, so the previously stored cashback value stays in effect.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

import kotlinx.coroutines.CoroutineScope

class StoreCashbackSetting(
    private val settingInfo: Settings,
    private val dataStorePref: DataStorePref
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val paymentFeatures = settingInfo.paymentFeatures
        if (paymentFeatures != null) {
            val allowCashBack = paymentFeatures.transactionAllowCashBack
            dataStorePref.storeConfigCashback(allowCashBack)
        }
    }
}
