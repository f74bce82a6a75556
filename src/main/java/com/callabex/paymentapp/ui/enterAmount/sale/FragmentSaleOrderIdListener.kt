/*
 * Reacts to an order id: a non-empty id is saved to AppDataConfig.orderId and shown in the title
 * of the sale screen's network status.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import com.callabex.paymentapp.utils.AppDataConfig

internal class FragmentSaleOrderIdListener(private val sale: FragmentSale) : (String?) -> Unit {

    override fun invoke(id: String?) {
        if (!id.isNullOrEmpty() && id.length >7 && sale.isFromSaleWithLink) {
            AppDataConfig.orderId = id
            // When binding is null, the title update is skipped, but orderId is already saved.
            sale.binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Sale (Order ID:$id)")
        }else{
            // A null or empty id changes nothing.
            if (!id.isNullOrEmpty()){
                AppDataConfig.orderId = id
                sale.binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Sale (Order ID:$id)")
            }
        }

    }
}
