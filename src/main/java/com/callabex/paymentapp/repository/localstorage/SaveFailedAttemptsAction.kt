/*
 * Holds a failed-attempt count and, when invoked on mutable preferences, writes it under the
 * failed-attempts key, replacing any earlier value.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

class SaveFailedAttemptsAction(private val count: Int) {
    suspend operator fun invoke(it: MutablePreferences) {
        it[DataStorePref.FAILED_ATTEMPTS] = count
    }
}
