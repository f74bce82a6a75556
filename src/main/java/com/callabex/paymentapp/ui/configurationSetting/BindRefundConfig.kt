/*
 * Watches the stored refund setting and hands each value to a RefundConfigCollector built around
 * this fragment.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

suspend fun BaseConfigurationFragment.bindRefundConfig() {
    dataStorePref.getRefundConfig.collectLatest(RefundConfigCollector(fragment = this))
}
