/*
 * Holds e-receipt settings; the safe getters replace nulls with false or an empty text.
 */
package com.callabex.commonuilib.screens.settings

data class EReceipts(
    val isEnabled: Boolean? = null,
    val freeText: String? = null
) {
    val safeIsEnabled get() = isEnabled ?: false
    val safeFreeText get() = freeText ?: ""
}
