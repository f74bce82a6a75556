/*
 * A scan result callback whose invoke discards every result it receives.
 */
package com.callabex.paymentapp.ui

import com.journeyapps.barcodescanner.ScanIntentResult

internal object ScanResultIgnorer : (ScanIntentResult) -> Unit {
    override fun invoke(result: ScanIntentResult) {
        // ignore
    }
}
