/*
 * Builds a pay-later request in ZAR with confirmation and the payjustnowinstore connector set by
 * default.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class PjnCreatePaymentRequest(
    val profile_id: String?,
    val amount: Long,
    val currency: String = "ZAR",
    val confirm: Boolean = true,

    val connector: List<String> = listOf("payjustnowinstore"),

    val payment_method: String = "pay_later",
    val payment_method_type: String = "payjustnow",

    val payment_method_data: PaymentMethodData = PaymentMethodData(),

    val order_details: List<OrderDetails>,
    val metadata: MetadataTerminal,
    val merchant_order_reference_id: String? = null,

    val all_keys_required: Boolean = true
)
