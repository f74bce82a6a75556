/*
 * Extension helpers for JSON, Base64 and hex conversion, and for masking all but the last
 * characters of a string.
 */
package com.callabex.common.utils

import android.util.Base64
import com.google.gson.Gson

fun Any.toJson(): String = Gson().toJson(this)

fun String.base64ToByteArray(): ByteArray =
    Base64.decode(this, Base64.DEFAULT)

fun ByteArray.toHexString(): String {
    // Each byte becomes two lowercase hex digits, with negative bytes in two's complement; e.g. -1
    // gives "ff".
    return joinToString("") { "%02x".format(it) }
}

fun ByteArray.toBase64(): String =
    Base64.encodeToString(this, Base64.DEFAULT)

fun String.mask(maskChar: Char, unmaskedLengthFromEnd: Int): String {
    // A negative count, or one that covers the whole string, returns it unmasked; e.g.
    // "12345678".mask('*', 4) gives "****5678".
    if (unmaskedLengthFromEnd < 0 || unmaskedLengthFromEnd >= this.length) {
        return this
    }

    val maskedPartLength = this.length - unmaskedLengthFromEnd

    val maskedPart = maskChar.toString().repeat(maskedPartLength)

    val unmaskedPart = this.takeLast(unmaskedLengthFromEnd)

    return maskedPart + unmaskedPart
}
