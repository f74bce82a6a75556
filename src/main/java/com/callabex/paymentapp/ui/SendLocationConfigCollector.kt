/*
 * Feeds every stored send-location value into one LocationSettingsCollector, so its listener field
 * carries over between values; collectLatest cancels a handler still running when a newer value
 * arrives, and the call suspends as long as the flow keeps emitting.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.localstorage.DataStorePref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SendLocationConfigCollector(
    private val dataStorePref: DataStorePref, private val activity: BaseActivity
    ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        dataStorePref.getSendLocationConfig.collectLatest(LocationSettingsCollector(activity = activity))
    }
}
