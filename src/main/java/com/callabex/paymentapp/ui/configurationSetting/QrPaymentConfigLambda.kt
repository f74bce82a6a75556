package com.callabex.paymentapp.ui.configurationSetting

/**
 * Applies each stored QR payment setting to the QR payment toggle and the QR radio.
 */
internal class QrPaymentConfigLambda(private val fragment: BaseConfigurationFragment) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isEnabled: Boolean) {
        fragment.applyQrPayment(isEnabled)
    }
}
