/*
 * Always stores true for the sale-with-link setting in preferences.
 */
package com.callabex.paymentapp.ui.welcome

internal suspend fun WelcomeFragment.storeConfigSaleWithLink() {
    dataStorePref.storeConfigSaleWithLink(true)
}
