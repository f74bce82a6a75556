package com.callabex.paymentapp.ui.configurationSetting

/**
 * Applies each stored refund setting to the refund toggle of the configuration screen.
 */
internal class RefundConfigCollector(private val fragment: BaseConfigurationFragment) : suspend (Boolean) -> Unit {

    override suspend fun invoke(refundConfig: Boolean) {
        fragment.updateRefundToggle(refundConfig)
    }
}
