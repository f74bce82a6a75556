/*
 * Removes the failed-attempt count and the lock-until time, so the collectors that read them fall
 * back to 0 and 0L.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

class ClearLockDataAction {
    suspend operator fun invoke(it: MutablePreferences) {
        it.remove(DataStorePref.FAILED_ATTEMPTS)
        it.remove(DataStorePref.LOCK_UNTIL)
    }
}
