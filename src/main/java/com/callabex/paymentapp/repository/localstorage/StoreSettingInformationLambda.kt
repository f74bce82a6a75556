/*
 * Returns a suspend preferences-edit block that stores the settings as a Gson JSON string under
 * SETTING_INFORMATION; serialization happens only when the block runs.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

import com.callabex.paymentapp.repository.model.network.response.settings.Settings
import com.google.gson.Gson

fun storeSettingInformationLambda(settings: Settings): suspend (MutablePreferences) -> Unit = {
    it.set(DataStorePref.SETTING_INFORMATION, Gson().toJson(settings))
}
