/*
 * Closes the scanner, shows a wait dialog on the activity with the text "Authorized...", then
 * passes the scanned encrypted string to the activity's QR data validation.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.utils.dialogs.showDialogWithText

internal class EncryptedResultHandler(private val activity: IntentActivity) : (String) -> Unit {
    override fun invoke(encryptedResult: String) {
        activity.qrCodeScanner.dismiss()
        activity.run {
            customLoaderTextDialog = showDialogWithText(this, "Please wait...")
            customLoaderTextDialog?.textFromOutSide("Authorized...")
            checkQRDataValidity(encryptedResult)
        }
    }
}
