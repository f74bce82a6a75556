/*
 * Holds optional configuration sections; each safe getter returns the section, or a newly built
 * default instance when it is null.
 */
package com.callabex.commonuilib.screens.settings

data class RootConfig(
    val features: Features? = null,
    val credentials: CredentialConfig? = null,
    val paymentMethods: PaymentMethods? = null
) {
    val safeFeatures get() = features ?: Features()

    val safeCredentials get() = credentials ?: CredentialConfig()

    val safePaymentMethods get() = paymentMethods ?: PaymentMethods()
}
