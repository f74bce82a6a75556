package com.callabex.commonuilib.screens.settings

/**
 * Configuration data for available payment methods.
 *
 * This class aggregates the "Pay Just Now" and payment link configurations.
 */
data class PaymentMethods(
    /**
     * Configuration for the "Pay Just Now" payment option.
     */
    val payJustNow: PayJustNow? = null,

    /**
     * Configuration for payment links.
     */
    val paymentLinks: PaymentLinks? = null
) {
    /**
     * Get the Pay Just Now configuration.
     *
     * @return The Pay Just Now configuration if available, or a default empty configuration.
     */
    val safePayJustNow: PayJustNow
        get() = payJustNow ?: PayJustNow()

    /**
     * Get the Payment Link configuration.
     *
     * @return The Payment Link configuration if available, or a default empty configuration.
     */
    val safePaymentLink: PaymentLinks
        get() = paymentLinks ?: PaymentLinks()
}
