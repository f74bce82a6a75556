/*
 * Shows the table button and, when a tip exists, the sale and tip amounts; false leaves the view
 * unchanged.
 */
package com.callabex.paymentapp.ui.outcome

import com.callabex.paymentapp.utils.AppDataConfig

internal fun OutcomeFragment.updateTableButtonVisibility(visible: Boolean) {
    if (visible) {
        binding?.outcomeContainer?.networkStatusWithAmount?.isVisibleTableButton(visible)
        // A zero tip skips showing the sale and tip split.
        if (AppDataConfig.tipLong > 0) {
            binding?.outcomeContainer?.networkStatusWithAmount?.setSaleAndTipAmount(
                AppDataConfig.transAmountLong,
                AppDataConfig.tipLong,
            )
        }
    }
}
