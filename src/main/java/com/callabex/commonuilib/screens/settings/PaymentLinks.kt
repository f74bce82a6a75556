package com.callabex.commonuilib.screens.settings

/**
 * Configuration data for payment links.
 */
data class PaymentLinks(
    /**
     * The entity ID associated with the payment link.
     */
    val entityId: String? = null,

    /**
     * Flag indicating if the payment link feature is enabled.
     */
    val isEnabled: Boolean? = null,

    /**
     * The default payment method to use for links.
     */
    val defaultPaymentMethod: String? = null
) {
    /**
     * Get the entity ID.
     *
     * @return The entity ID if available, or empty string if not set.
     */
    val safeEntityId: String
        get() = entityId.orEmpty()

    /**
     * Get the enabled status.
     *
     * @return True if payment links are enabled, false otherwise.
     */
    val safeIsEnabled: Boolean
        get() = isEnabled ?: false
}
