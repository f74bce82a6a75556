/*
 * Suspend callback that stores whether cashback is enabled on the FragmentSale;
 * FragmentSaleTipToggle reads this flag.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

internal class FragmentSaleCashbackToggle(private val sale: FragmentSale) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isCashBackEnable: Boolean) {
        sale.shouldStartForCashback = isCashBackEnable

    }
}
