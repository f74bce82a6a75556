/*
 * Suspend callback that stores a received string as the sale fragment's paymentLinkToken.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

internal class FragmentSalePaymentLinkTokenSetter(private val sale: FragmentSale) : suspend (String) -> Unit {

    override suspend fun invoke(id: String) {
        sale.paymentLinkToken=id
    }
}
