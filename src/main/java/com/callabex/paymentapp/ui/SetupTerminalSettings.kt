/*
 * Copies a fetched Settings into DataStorePref by launching a separate coroutine on the receiver
 * scope for each stored value. No order among these writes is enforced, and the function returns
 * before any of them finishes.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.setupTerminalSettings(settingInfo: Settings, dataStorePref: DataStorePref) {

    // The launched coroutine passes its own scope to the setting class as the invoke argument.
    launch { StoreCashbackSetting(settingInfo, dataStorePref).invoke(this) }
    launch { StoreEmailReceiptsSetting(settingInfo, dataStorePref).invoke(this) }
    launch { StoreTipsSetting(settingInfo, dataStorePref).invoke(this) }
    launch { storeSmsReceipts(settingInfo, dataStorePref) }
    launch { storeQrReceipts(settingInfo, dataStorePref) }
    launch { storeForceMerchantPrint(settingInfo, dataStorePref) }

    launch {
        // When receipts is null no write happens, so the stored flag keeps its previous value.
        settingInfo.receipts?.apply {
            dataStorePref.storeConfigForceCustomerPrint(this.autoPrintCustomerCopy)
        }
    }

    launch {
        // The same null rule applies to paymentFeatures here and in the mobile money launch below.
        settingInfo.paymentFeatures?.apply {
            dataStorePref.storeConfigQRPayment(this.methodQr)
        }
    }

    launch {
        settingInfo.paymentFeatures?.apply {
            dataStorePref.storeConfigMobileMoneyPayment(this.methodMobileMoney)
        }
    }

    launch { storeTransactionVoid(settingInfo, dataStorePref) }
    launch { storeRefundMatchedTransactions(settingInfo, dataStorePref) }
    launch { storeNfc(settingInfo, dataStorePref) }
    launch { storeEmv(settingInfo, dataStorePref) }
    launch { storeCardPaymentEnabled(settingInfo, dataStorePref) }
    launch { storeSettings(dataStorePref, settingInfo) }
}
