/*
 * Holds optional Hyperswitch and Peach settings; the safe getters build a default instance on
 * every access while a block is null.
 */
package com.callabex.commonuilib.screens.settings

data class CredentialConfig(
    val hyperswitch: Hyperswitch? = null,
    val peach: PeachConfig? = null
) {
    // Non-null fallbacks for missing blocks
    val safeHyperswitch: Hyperswitch get() = hyperswitch ?: Hyperswitch()
    val safePeach: PeachConfig get() = peach ?: PeachConfig()
}
