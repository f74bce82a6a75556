/*
 * Wraps an optional enabled flag; safeIsEnabled treats null as false.
 */
package com.callabex.commonuilib.screens.settings

data class InitiateViaApi(val isEnabled: Boolean? = null) {
    val safeIsEnabled: Boolean
        get() = isEnabled ?: false
}
