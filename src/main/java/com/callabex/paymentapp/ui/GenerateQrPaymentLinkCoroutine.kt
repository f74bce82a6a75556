/*
 * Suspending wrapper that runs the activity's QR payment-link generation.
 */
package com.callabex.paymentapp.ui

class GenerateQrPaymentLinkCoroutine(private val activity: IntentActivity) {
    suspend fun run() {
        activity.generateQRPaymentLink()
    }
}
