/*
 * Returns a suspend preferences-edit block that saves the retail mode flag as a boolean under
 * RETAIL_MODE.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

fun storeRetailModeLambda(status: Boolean): suspend (MutablePreferences) -> Unit = {
    it.set(DataStorePref.RETAIL_MODE, status)
}
