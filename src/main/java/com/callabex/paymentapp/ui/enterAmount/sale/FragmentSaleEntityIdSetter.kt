/*
 * Suspend callback that copies a received id into the sale fragment's entityId.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

internal class FragmentSaleEntityIdSetter(private val sale: FragmentSale) : suspend (String) -> Unit {

    override suspend fun invoke(id: String) {
        sale.entityId=id
    }
}
