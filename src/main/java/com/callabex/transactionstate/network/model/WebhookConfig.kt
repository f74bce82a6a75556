/*
 * Immutable webhook settings; every field, including the finalStatusesOnly flag, is nullable and
 * defaults to null.
 */
package com.callabex.transactionstate.network.model

data class WebhookConfig(

    val id: String? = null,
    val webhookType: String? = null,
    val postUrl: String? = null,
    val postHeaders: Map<String, String>? = null,
    val finalStatusesOnly: Boolean? = null

) {}
