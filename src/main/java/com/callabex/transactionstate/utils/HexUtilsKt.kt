/*
 * Same hex-to-ASCII decoding as the companion, as a top-level function.
 */
@file:JvmName("HexUtilsKt")

package com.callabex.transactionstate.utils

fun convertHexToAscii(input: String): String {
    val bs = input.chunked(2).map { Integer.parseInt(it, 16).toByte() }.toByteArray()
    return String(bs)
}
