package com.callabex.paymentapp.ui.configurationSetting

/**
 * Updates Refund Toggle
 * */
internal inline fun BaseConfigurationFragment.updateRefundToggle(
    refundConfig:Boolean
) = binding?.configurationSettingsScreen?.setRefundToggle(refundConfig)
