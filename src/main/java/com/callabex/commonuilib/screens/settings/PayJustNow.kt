package com.callabex.commonuilib.screens.settings

/**
 * Configuration data for the "Pay Just Now" payment option.
 */
data class PayJustNow(
    /**
     * Flag indicating if the "Pay Just Now" payment option is enabled.
     */
    val isEnabled: Boolean? = null,
) {
    /**
     * Get the enabled status of the "Pay Just Now" option.
     *
     * @return True if the payment option is enabled, false otherwise.
     */
    val safeIsEnabled: Boolean
        get() = isEnabled ?: false
}
