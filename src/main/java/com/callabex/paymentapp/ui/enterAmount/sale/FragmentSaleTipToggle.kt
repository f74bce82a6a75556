/*
 * Applies a tip toggle to the sale screen by setting the tip flag, the table button's visibility
 * and the charge button's label.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

internal class FragmentSaleTipToggle(private val sale: FragmentSale) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isTipEnabled: Boolean) {
        // Nothing changes while cashback is enabled.
        if (!sale.shouldStartForCashback) {
            sale.shouldStartForTip = isTipEnabled
            sale.binding?.saleContainer?.networkStatusWithAmount?.isVisibleTableButton(isTipEnabled)
            sale.binding?.saleContainer?.chargeButton?.text= "Next"
        }

    }
}
