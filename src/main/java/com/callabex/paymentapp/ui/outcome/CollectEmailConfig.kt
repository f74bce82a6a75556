/*
 * Passes each e-mail setting, with the print, scan and SMS flags, to handlePrintConfig.
 */
package com.callabex.paymentapp.ui.outcome

import kotlinx.coroutines.flow.collectLatest

internal suspend fun OutcomeFragment.collectEmailConfig(print: Boolean, scan: Boolean, sms: Boolean) {
    dataStorePref.getEmailConfig.collectLatest { email ->
        handlePrintConfig(print, scan, sms, email)
    }
}
