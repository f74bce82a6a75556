/*
 * Turns on sale-with-link mode when the flag is true: it marks the fragment and shared
 * AppDataConfig, retitles both sale toggles for card, enables the link option and shows link
 * history.
 */
package com.callabex.paymentapp.ui.configurationSetting

import com.callabex.paymentapp.utils.AppDataConfig

fun BaseConfigurationFragment.applySaleWithLink(it: Boolean) {
    // A false value changes nothing, so earlier titles, flags and link-history visibility stay as
    // they were.
    if (it) {
        isFromSaleLinkToggle = true
        AppDataConfig.isSaleWithLink = true
        binding?.configurationSettingsScreen?.setSaleToggleTitleText("Sale using Card")
        binding?.configurationSettingsScreen?.setSaleWithCashbackToggleTitleText("Sale with cashback using Card")
        binding?.configurationSettingsScreen?.setSaleWithLink(true)
        binding?.configurationSettingsScreen?.bottomNavigation?.isVisibleLinkHistory(it)
    }
}
