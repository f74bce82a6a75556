/*
 * Groups webhook settings and untyped terminal feature values; both default to null when absent.
 */
package com.callabex.transactionstate.network.model

data class MerchantConfig(
    val webhookConfigs: List<WebhookConfig>? = null,
    val terminalFeatureConfigs: Map<String, Any>? = null
)
