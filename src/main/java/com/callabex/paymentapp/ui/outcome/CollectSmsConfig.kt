/*
 * Each SMS setting value restarts the e-mail collection, carrying print and scan along.
 */
package com.callabex.paymentapp.ui.outcome

import kotlinx.coroutines.flow.collectLatest

internal suspend fun OutcomeFragment.collectSmsConfig(print: Boolean, scan: Boolean) {
    dataStorePref.getSMSConfig.collectLatest { sms ->
        collectEmailConfig(print, scan, sms)
    }
}
