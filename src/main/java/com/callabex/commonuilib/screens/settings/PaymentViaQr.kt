package com.callabex.commonuilib.screens.settings

/**
 * Configuration data for payment via QR code.
 */
data class PaymentViaQr(
    /**
     * Flag indicating if payment via QR code is enabled.
     */
    val isEnabled: Boolean? = null,
) {
    /**
     * Get the enabled status of payment via QR code.
     *
     * @return True if payment via QR code is enabled, false otherwise.
     */
    val safeIsEnabled: Boolean
        get() = isEnabled ?: false
}
