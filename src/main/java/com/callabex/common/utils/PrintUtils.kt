/*
 * These are stateless helpers: QR rendering returns null instead of throwing, and both amount
 * checks return false for null, empty or unparsable input.
 */
package com.callabex.common.utils

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

/**
 * This util generates a QR from text and checks that amount strings are neither empty nor zero.
 */

object PrintUtils {

    fun generateQr(qrValue: String?, width: Int, height: Int): Bitmap? {
        return try {
            val barcodeEncoder = BarcodeEncoder()
            barcodeEncoder.encodeBitmap(qrValue, BarcodeFormat.QR_CODE, width, height)
        } catch (e: Exception) {
            Logger.e(
                "QrScanScreen",
                "generateQr: " + e.localizedMessage,
                e
            )
            null
        }
    }

    fun checkAmountWithCurrencySignNotEmptyOrZero(amountWithCurrencySign: String?): Boolean {
        if (amountWithCurrencySign.isNullOrEmpty())
            return false
        return try {
            // Every non-digit is removed, including signs, separators and decimal points, so "R
            // 12.50" becomes 1250 (true) and "R 0.00" becomes 0 (false). Input with no digits
            // leaves "", which fails toLong and returns false.
            val amount: String = amountWithCurrencySign.replace("[^\\d]".toRegex(), "")
            amount.toLong() > 0
        } catch (e: Exception) {
            false
        }
    }

    fun checkAmountNotEmptyOrZero(amount: String?): Boolean {
        if (amount.isNullOrEmpty())
            return false
        return try {
            // The fraction is cut off before the test, so "0.99" is false while "1.5" is true.
            amount.toDouble().toLong() > 0
        } catch (e: Exception) {
            false
        }
    }
}
