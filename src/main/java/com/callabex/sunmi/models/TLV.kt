/*
 * Holds one tag-length-value entry as strings: toHexStr joins tag, the length as at least two hex
 * digits, and value, and getCleanValue keeps the first (length − 2) × 2 characters.
 */
package com.callabex.sunmi.models

data class TLV (
        var tag: String,
        var length: Int,
        var value: String
) {
    fun toHexStr(): String {
        return tag + length.toString(16).padStart(2, '0') + value
    }

    fun getCleanValue(): String {
        val fixedLength: Int = this.length - 2
        return if (this.value.isEmpty()) {
            ""
        } else
            this.value.take(fixedLength * 2)

    }

    fun debugPrint(): String{
        return tag + " \t " + length + " \t " + value
    }
}
