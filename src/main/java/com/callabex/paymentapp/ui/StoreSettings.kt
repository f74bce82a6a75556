/*
 * Takes dataStorePref first, unlike the per-field store functions, and passes the whole Settings
 * object to storeSettingInformation.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.settings.Settings

suspend fun storeSettings(
    dataStorePref: DataStorePref,
    settingInfo: Settings
) {
    dataStorePref.storeSettingInformation(settingInfo)
}
