/*
 * Holds an optional enabled flag that safeIsEnabled reads as false when null.
 */
package com.callabex.commonuilib.screens.settings

data class WaiterNumber(
    val isEnabled: Boolean? = null,
) {
    val safeIsEnabled: Boolean get() = isEnabled ?: false
}
