package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each setting is written in its own coroutine in the receiver scope, so this returns at once and
 * the writes finish in no fixed order.
 */
internal fun CoroutineScope.setupTerminalSettings(settingInfo: Settings, dataStorePref: DataStorePref) {

    launch { terminalSettingStep1(settingInfo, dataStorePref) }
    launch { terminalSettingStep2(settingInfo, dataStorePref) }
    launch { terminalSettingStep3(settingInfo, dataStorePref) }
    launch { terminalSettingStep4(settingInfo, dataStorePref) }
    launch { terminalSettingStep5(settingInfo, dataStorePref) }
    launch { terminalSettingStep6(settingInfo, dataStorePref) }

    launch {
        // When receipts is null, no print setting is written.
        settingInfo.receipts?.apply {
            dataStorePref.storeConfigForceCustomerPrint(this.autoPrintCustomerCopy)
        }
    }

    launch {
        // When paymentFeatures is null, neither the QR nor the mobile money setting is written.
        settingInfo.paymentFeatures?.apply {
            dataStorePref.storeConfigQRPayment(this.methodQr)
        }
    }

    launch {
        settingInfo.paymentFeatures?.apply {
            dataStorePref.storeConfigMobileMoneyPayment(this.methodMobileMoney)
        }
    }

    launch { terminalSettingStep10(settingInfo, dataStorePref) }
    launch { terminalSettingStep11(settingInfo, dataStorePref) }
    launch { terminalSettingStep12(settingInfo, dataStorePref) }
    launch { terminalSettingStep13(settingInfo, dataStorePref) }
    launch { terminalSettingStep14(settingInfo, dataStorePref) }
    launch { terminalSettingStep15(dataStorePref, settingInfo) }
}
