/*
 * Answers feature and payment-method questions from the merchant configuration held in
 * AppDataConfig.rootConfig. Each check compares a nullable chain with true, so a missing config or
 * any missing section reads as disabled. Payment-link sales get their labels from a fixed map of
 * method codes to display text.
 */
package com.callabex.paymentapp.utils

private val paymentMethodDisplay = mapOf(
    "PAYFLEX" to "Sale using Payflex",
    "MOBICRED" to "Sale using Mobicred",
    "RCS" to "Sale using RCS",
    "MONEYBADGER" to "Sale using Crypto",
    "HAPPYPAY" to "Sale using Happy Pay",
    "FLOAT" to "Sale using Float",
    "1FORYOU" to "Sale using 1Voucher"
)

fun isPaymentViaQrEnable(): Boolean {
    return AppDataConfig.rootConfig?.safeFeatures?.paymentInitiationViaQr?.isEnabled == true
}

fun isTipEnable(): Boolean {
    return AppDataConfig.rootConfig?.safeFeatures?.safeTips == true
}

fun isTableNumberEnable(): Boolean {
    return AppDataConfig.rootConfig?.safeFeatures?.safeTableNumber?.safeIsEnabled == true
}

fun isWaiterNumberEnable(): Boolean {
    return AppDataConfig.rootConfig?.safeFeatures?.waiterNumber?.safeIsEnabled == true
}

fun requiresReprintSupervisor(): Boolean {
    return AppDataConfig.rootConfig?.safeFeatures?.safeReprintSupervisor == true
}

/**
 * A void asks for a supervisor PIN when the merchant configuration names supervisors.
 */
fun requiresSupervisor(): Boolean {
    // True only when the list exists and has at least one entry.
    return !getSupervisors().isNullOrEmpty()
}

/**
 * The supervisors are read from the refunds section of the features.
 */
fun getSupervisors() = AppDataConfig.rootConfig?.safeFeatures?.safeRefunds?.safeSupervisors

fun getFreeText() = AppDataConfig.rootConfig?.safeFeatures?.safeEReceipts?.freeText

fun getDefaultPaymentMethod() =
    AppDataConfig.rootConfig?.safePaymentMethods?.safePaymentLink?.defaultPaymentMethod

fun isPaymentLinkEnable(): Boolean {
    return AppDataConfig.rootConfig?.safePaymentMethods?.safePaymentLink?.safeIsEnabled == true
}

fun getPaymentMethodText(): String {
    val paymentMethod = getDefaultPaymentMethod()
    // A missing default method or a code not in the map, such as "CARD", falls back to "Sale using
    // Link".
    return paymentMethodDisplay[paymentMethod] ?: "Sale using Link"
}

fun getPaymentMethodDisplay(): Map<String, String> {
    // Callers get the same map behind a read-only Map type.
    return paymentMethodDisplay
}

fun isPayJustNowEnable(): Boolean {
    return AppDataConfig.rootConfig?.safePaymentMethods?.safePayJustNow?.isEnabled == true
}

fun isRefundEnable(): Boolean {
    return AppDataConfig.rootConfig?.safeFeatures?.safeRefunds?.isEnabled == true
}

/**
 * The switch of the remote-payment (POS push) stack; off unless the merchant config turns it on.
 */
fun isInitiateViaApiEnabled(): Boolean {
    return AppDataConfig.rootConfig?.safeFeatures?.initiateViaApi?.safeIsEnabled == true
}
