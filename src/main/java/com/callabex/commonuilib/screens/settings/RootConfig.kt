package com.callabex.commonuilib.screens.settings

data class RootConfig(
    val features: Features? = null,
    val credentials: CredentialConfig? = null,
    val paymentMethods: PaymentMethods? = null
) {
    /**
     * Each getter returns a default-constructed section when the field is null, so callers never
     * need to null-check.
     */
    fun getSafeFeatures() = features ?: Features()

    fun getSafeCredentials() = credentials ?: CredentialConfig()

    fun getSafePaymentMethods() = paymentMethods ?: PaymentMethods()
}
