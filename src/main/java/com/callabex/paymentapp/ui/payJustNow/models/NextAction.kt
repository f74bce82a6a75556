/*
 * Pairs an action type with the URL to redirect to.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class NextAction(
    val type: String,
    val redirect_to_url: String
)
