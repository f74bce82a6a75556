package com.callabex.commonuilib.screens.settings

/**
 * Configuration data for Hyperswitch integration.
 *
 * This class contains the API credentials for the Hyperswitch payment gateway.
 */
data class Hyperswitch(
    /**
     * API key for Hyperswitch authentication.
     *
     * This is sensitive information and should be handled securely.
     */
    val apiKey: String? = null,
) {

    /**
     * Profile ID for Hyperswitch.
     */
    var profileId: String? = null
        /**
         * Declared in the body, so equals, hashCode, copy and toString ignore it, and only code
         * inside this class can assign it.
         */
        private set

    /**
     * Get the API key.
     *
     * @return The Hyperswitch API key if configured, or empty string if not set.
     */
    val safeApiKey: String
        get() = apiKey.orEmpty()
}
