package com.callabex.paymentapp.callabexUtils

import android.content.Context
import com.callabex.commonuilib.screens.settings.RootConfig
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.isPaymentLinkEnable

/**
 * The payment-link part of the terminal configuration (RootConfig) as the listeners store it: the
 * feature flag, the Peach credentials and merchant, the link entity and the tips setting.
 */

internal suspend fun loadPaymentLinkSettings(context: Context) {
    DataStorePref(context).storeConfigSaleWithLink(isPaymentLinkEnable())
}

internal suspend fun storeSafeTipsMode(rootConfig: RootConfig, context: Context) {
    DataStorePref(context).storeConfigTips(rootConfig.safeFeatures.safeTips)
}

internal suspend fun storePaymentLinkMerchant(rootConfig: RootConfig, context: Context) {
    DataStorePref(context).storePaymentLinkMerchantId(rootConfig.safeCredentials.safePeach.safeMerchantId)
}

internal suspend fun storePaymentLinkCredentials(rootConfig: RootConfig, context: Context) {
    val dataStorePref = DataStorePref(context)
    dataStorePref.storePaymentLinkClientId(rootConfig.safeCredentials.safePeach.safeClientId)
    dataStorePref.storePaymentLinkClientSecret(rootConfig.safeCredentials.safePeach.safeClientSecret)
}

internal suspend fun storePaymentLinkRefresh(rootConfig: RootConfig, context: Context) {
    DataStorePref(context).storePaymentLinkEntityId(rootConfig.safePaymentMethods.safePaymentLink.safeEntityId)
}

internal suspend fun checkPaymentLinkCredentials(listener: IntentTerminalCallabexListener) {
    listener.dataStorePref().storeConfigSaleWithLink(isPaymentLinkEnable())
}

internal suspend fun syncPaymentLinkRootConfig(rootConfig: RootConfig, listener: IntentTerminalCallabexListener) {
    storePaymentLinkRefresh(rootConfig, listener.context)
}

internal suspend fun syncPaymentLinkFeatures(rootConfig: RootConfig, listener: IntentTerminalCallabexListener) {
    storePaymentLinkCredentials(rootConfig, listener.context)
    storePaymentLinkMerchant(rootConfig, listener.context)
}

internal suspend fun syncPaymentLinkTips(rootConfig: RootConfig, listener: IntentTerminalCallabexListener) {
    storeSafeTipsMode(rootConfig, listener.context)
}

/**
 * The terminal limits come with the settings (AppDataConfig.settingInfo); with payment links on,
 * the configuration refresh asks the views to read them again.
 */
internal suspend fun syncPaymentLinkLimits(rootConfig: RootConfig, listener: IntentTerminalCallabexListener) {
    AppDataConfig.isRefreshRequired = true
}

private fun IntentTerminalCallabexListener.dataStorePref() = DataStorePref(context)
