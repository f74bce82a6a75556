/*
 * A callback that resumes the activity's QR code scanner each time it is invoked.
 */
package com.callabex.paymentapp.ui

internal class ScannerResumer(private val activity: IntentActivity) : () -> Unit {
    override fun invoke() {
        activity.qrCodeScanner.onResume()
    }
}
