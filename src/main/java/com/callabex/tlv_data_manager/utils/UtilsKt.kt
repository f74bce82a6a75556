/*
 * Adds an internal Int extension that gives the value as base-16 text, so 255 becomes "ff".
 */
@file:JvmName("UtilsKt")

package com.callabex.tlv_data_manager.utils

internal fun Int.toHex() = Integer.toString(this, 16)
