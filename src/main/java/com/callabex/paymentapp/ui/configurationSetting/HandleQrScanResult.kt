/*
 * Decrypts scanned QR content with a derived key. If decryption fails, it shows an error dialog
 * and logs the raw contents; otherwise it passes the plain text on to validation.
 */
package com.callabex.paymentapp.ui.configurationSetting

import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.decryptPayload
import com.callabex.paymentapp.utils.deriveKey
import com.journeyapps.barcodescanner.ScanIntentResult

suspend fun BaseConfigurationFragment.handleQrScanResult(
    result: ScanIntentResult
) {
    val encryptedQrData = processQrContent(result.contents)
    // When the content yields no payload, the function returns at once and no dialog is dismissed.
    if (encryptedQrData == null || encryptedQrData.isEmpty()) {
        return
    }
    val key = deriveKey()
    val decryptedQrData = decryptPayload(encryptedQrData, key)
    // A decryption failure is detected by a marker substring in the result, not by an exception.
    if (decryptedQrData.contains("BAD_DECRYPT")) {
        dismissDialog()
        AppDataConfig.mainActivity(requireActivity())?.showAlertDialog(
            requireActivity(),
            "Authentication error during decryption.",
            "Error"
        )
        qRErrorLog(result.contents)
    } else {
        checkQRDataValidity(decryptedQrData)
    }
}
