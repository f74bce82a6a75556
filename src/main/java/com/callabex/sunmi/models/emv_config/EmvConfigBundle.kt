/*
 * Mutable holder for one EMV configuration: a version, a map of terminal settings, and lists of
 * CAPK and AID entries.
 */
package com.callabex.sunmi.models.emv_config

class EmvConfigBundle {
    var version: String? = null
    var terminal: Map<String, Any>? = null
    var capkList: List<@JvmSuppressWildcards EmvCapk>? = null
    var aidList: List<@JvmSuppressWildcards EmvAid>? = null
}
