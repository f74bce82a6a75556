/*
 * Holds a lock-until timestamp and, when invoked on mutable preferences, writes it under the
 * lock-until key, replacing any earlier value.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

class SaveLockUntilAction(private val timestamp: Long) {
    suspend operator fun invoke(it: MutablePreferences) {
        it[DataStorePref.LOCK_UNTIL] = timestamp
    }
}
