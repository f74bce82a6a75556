/*
 * Each new QR setting cancels and restarts the nested SMS collection with it.
 */
package com.callabex.paymentapp.ui.outcome

import kotlinx.coroutines.flow.collectLatest

internal suspend fun OutcomeFragment.collectScanConfig(print: Boolean) {
    dataStorePref.getQRConfig.collectLatest { scan ->
        collectSmsConfig(print, scan)
    }
}
