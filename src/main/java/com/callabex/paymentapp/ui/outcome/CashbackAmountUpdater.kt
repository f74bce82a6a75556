/*
 * Shows or hides the sale-plus-cashback amount on the outcome screen, using the globally stored
 * transaction and cashback amounts.
 */
package com.callabex.paymentapp.ui.outcome

import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig

class CashbackAmountUpdater(
    private val fragment: OutcomeFragment
) {
    fun update(enable: Boolean) {
        // With enable false the view is left unchanged.
        if(enable) {
            // Zero or negative cashback hides the amount, and a null binding anywhere in the chain
            // does nothing.
            if(AppDataConfig.cashBackLong > 0) {
                fragment.binding?.outcomeContainer?.networkStatusWithAmount?.setSaleAndCashbackAmount(
                    ConnectedTerminalConfig.currencySymbol,
                    AppDataConfig.transAmountLong,
                    AppDataConfig.cashBackLong
                )
            } else {
                fragment.binding?.outcomeContainer?.networkStatusWithAmount?.hideSaleAndCashbackAmount()
            }
        }
    }
}
