/*
 * Immutable key record whose encoding field decides how getByteArray turns its strings into bytes.
 */
package com.callabex.transactionstate.network.model.rki.v2

import com.callabex.common.utils.base64ToByteArray

data class RKIKeys(
    val id: String,
    val check: String,
    val encoding: String,
    val format: String,
    val identifier: String,
    val key: String,
    val type: String,
    val usage: String,
    val metaData: MetaData,
) {

    /**
     * The encoding test ignores case, so "BASE64" also decodes; any other encoding gives the
     * string's UTF-8 bytes.
     */
    fun getByteArray(string: String): ByteArray {
        return if (encoding.equals("base64", true)) {
            string.base64ToByteArray()
        } else {
            string.toByteArray()
        }
    }
}
