/*
 * Overwrites the stored session information with an empty string, which leaves the key present
 * instead of removing it.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

class ClearSessionAction {
    suspend operator fun invoke(it: MutablePreferences) {
        it[DataStorePref.SESSION_INFORMATION] = ""
    }
}
