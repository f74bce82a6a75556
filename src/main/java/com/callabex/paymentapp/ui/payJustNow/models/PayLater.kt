/*
 * Holds a string-keyed redirect map that is empty by default.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class PayLater(
    val payjustnow_redirect: Map<String, Any> = emptyMap()
)
