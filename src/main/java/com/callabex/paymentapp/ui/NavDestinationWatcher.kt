/*
 * After a one-second wait, reads the stored sale-with-link flag and, on the main thread, dismisses
 * the activity's loader dialog unless the destination is the welcome screen and that flag is true.
 */
package com.callabex.paymentapp.ui

import androidx.navigation.NavDestination
import com.callabex.paymentapp.R
import com.callabex.paymentapp.utils.AppDataConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class NavDestinationWatcher(
    private val activity: IntentActivity,
    private val destination: NavDestination
) {

    suspend fun watch(mainScope: CoroutineScope) {
        delay(1_000)
        val recentActivity = mainScope.async { activity.dataStorePref.getSaleWithLinkConfig.first() }
        val invokedFromSaleWithLink = recentActivity.await()

        withContext(Dispatchers.Main) {
            // The loader stays only on the welcome screen of a sale-with-link flow
            val shouldDismissAll =
                !(destination.id == R.id.welcomeFragment && invokedFromSaleWithLink)

            if (shouldDismissAll) {
                AppDataConfig.intentActivity(activity)?.customLoaderDialog?.dismissDialog()
            }
        }
    }

}
