/*
 * Stateless string and sizing helpers: chunking text, checking that a decimal string fits in a
 * 32-bit Int, trimming with a fallback, repeating text, converting sp or dp to whole pixels
 * through the context's display metrics, and checking that characters stay within codes 0 to 255.
 */
package com.callabex.transactionstate.utils

import android.content.Context
import android.util.TypedValue

import com.callabex.common.utils.Validator

import java.math.BigInteger

object TextUtils {

    fun splitStringByLength(text: String?, length: Int = 1): List<String> {
        return text?.chunked(length) ?: listOf()
    }

    fun isValidInteger(input: String?): Boolean {
        if (input.isNullOrEmpty()) {
            return false
        }

        val regex = "^-?\\d+$"
        return if (input.matches(regex.toRegex())) {
            val bigIntValue = input.toBigInteger()

            // Compared as BigInteger so that overlong digit strings cannot overflow; both bounds
            // are exclusive of MAX+1 and MIN-1, so "2147483647" passes and "2147483648" fails.
            bigIntValue < (Int.MAX_VALUE.toBigInteger() + BigInteger.ONE) &&
                    bigIntValue > (Int.MIN_VALUE.toBigInteger() - BigInteger.ONE)
        } else {
            false
        }
    }

    @JvmOverloads
    fun cleanOrDefault(data: String?, default: String = ""): String {
        return data?.trim() ?: default
    }

    fun repeatText(text: String?, length: Int): String {
        if (Validator.isNullOrEmpty(text)) {
            return ""
        }
        if (length == 0) {
            return ""
        }
        return text!!.repeat(length)
    }
    fun spToPx(sp: Float, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
        ).toInt()
    }
    fun dpToPx(dp: Float, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }
    fun onlyCodeTable1(text: String): Boolean {
        // True for empty text; any character whose code is above 255 makes it false.
        return text.all { it.code <= 255 }
    }
}
