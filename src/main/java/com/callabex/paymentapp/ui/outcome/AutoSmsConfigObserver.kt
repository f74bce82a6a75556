package com.callabex.paymentapp.ui.outcome

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take

class AutoSmsConfigObserver(
    private val fragment: OutcomeFragment
) {
    /**
     * Suspends until the first auto-SMS config value arrives, then returns.
     */
    suspend fun observe(sms: Boolean) {
        // Consumes only the first emitted auto-SMS config value without acting on it
        fragment.dataStorePref.getAutoSMSConfig.take(1).collectLatest {

        }
    }
}
