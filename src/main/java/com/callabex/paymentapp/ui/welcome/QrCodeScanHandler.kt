/*
 * Turns a scanned QR code into checked data: its contents are processed, decrypted with a derived
 * key, then validated, or on a failure marker answered with an error alert and a log of the raw
 * scan.
 */
package com.callabex.paymentapp.ui.welcome

import android.util.Log
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.decryptPayload
import com.callabex.paymentapp.utils.deriveKey
import com.journeyapps.barcodescanner.ScanIntentResult

internal suspend fun WelcomeFragment.handleQrScanResult(
    result: ScanIntentResult
) {
    // Process the QR content
    val processedData = processQrContent(result.contents)
    // Null or empty output ends handling silently, with no alert.
    if (processedData == null || processedData.isEmpty()) return

    // Decrypt the data
    val key = deriveKey()
    val decryptedData = decryptPayload(processedData, key)
    Log.d("Module Json", ": " + decryptedData.length)

    if (decryptedData.contains("BAD_DECRYPT")) {
        dismissDialog()
        (AppDataConfig.intentActivity(requireActivity()))?.showAlertDialog(requireActivity(), "Authentication error during decryption.", "Error")
        qRErrorLog(result.contents)
    } else {
        checkQRDataValidity(decryptedData)
    }
}
