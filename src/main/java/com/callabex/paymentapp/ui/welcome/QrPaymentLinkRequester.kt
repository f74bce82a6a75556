/*
 * Builds a payment-link request from the entity id, the default payment method, the amount and the
 * current order id. It hands the request and the fragment to the main view model, and
 * QrPaymentLinkGenerator calls it on the main thread.
 */
package com.callabex.paymentapp.ui.welcome

import com.callabex.paymentapp.ui.apms.models.Checkout
import com.callabex.paymentapp.ui.apms.models.Customer
import com.callabex.paymentapp.ui.apms.models.GenerateLinkRequest
import com.callabex.paymentapp.ui.apms.models.Options
import com.callabex.paymentapp.ui.apms.models.Payment
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.getDefaultPaymentMethod
import kotlin.jvm.internal.Ref

class QrPaymentLinkRequester(
    private val entityId: Ref.ObjectRef<String?>,
    private val fragment: WelcomeFragment,
    private val amountLong: Long,
) {
    fun send() {
        // The entity id is read from the shared reference at send time, so it reflects whatever
        // the generator stored just before.
        fragment.mainViewModel.getPaymentQRLink(
            entityId.element ?: "",
            GenerateLinkRequest(
                checkout = Checkout(
                    defaultPaymentMethod = getDefaultPaymentMethod()
                ),
                customer = Customer(),
                options = Options(),
                payment = Payment(
                    amount = amountLong.toDouble() / 100,
                    currency = "ZAR",
                    merchantInvoiceId = AppDataConfig.orderId ?: "unavailable"
                )
            ),
            fragment
        )
    }
}
