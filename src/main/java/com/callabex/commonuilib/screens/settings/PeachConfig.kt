package com.callabex.commonuilib.screens.settings

/**
 * Configuration data for PEACH payment gateway integration.
 *
 * This class contains the API credentials for the PEACH payment gateway.
 */
data class PeachConfig(
    /**
     * Client ID for PEACH authentication.
     *
     * This is sensitive information and should be handled securely.
     */
    val clientId: String? = null,

    /**
     * Merchant ID for PEACH identification.
     */
    val merchantId: String? = null,

    /**
     * Client secret for PEACH authorization.
     *
     * This is sensitive information and should be handled securely.
     */
    val clientSecret: String? = null,
) {
    /**
     * Get the client ID.
     *
     * @return The client ID if available, or empty string if not set.
     */
    val safeClientId: String
        get() = clientId.orEmpty()

    /**
     * Get the merchant ID.
     *
     * @return The merchant ID if available, or empty string if not set.
     */
    val safeMerchantId: String
        get() = merchantId.orEmpty()

    /**
     * Get the client secret.
     *
     * @return The client secret if available, or empty string if not set.
     */
    val safeClientSecret: String
        get() = clientSecret.orEmpty()
}
