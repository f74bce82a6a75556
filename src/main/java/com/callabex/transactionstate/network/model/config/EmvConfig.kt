/*
 * Mutable holder for one EMV configuration record: its name, Base64-encoded content, a SHA-256
 * checksum string and a terminal config id, all null until set.
 */
package com.callabex.transactionstate.network.model.config

class EmvConfig {

    var id: String? = null
    var name: String? = null
    var base64Content: String? = null
    var sha256Checksum: String? = null
    var terminalConfigId: String? = null

    override fun toString(): String {
        return "EmvConfig(id=$id, name=$name, base64Content=$base64Content, sha256Checksum=$sha256Checksum, terminalConfigId=$terminalConfigId)"
    }
}
