/*
 * Records whether voucher payment is enabled: when invoked, it stores its constructor flag under
 * the voucher-payment key.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStoreConfigVoucherPayment(
    private val configValue: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.CONFIG_VOUCHER_PAYMENT] =
            configValue
    }
}
