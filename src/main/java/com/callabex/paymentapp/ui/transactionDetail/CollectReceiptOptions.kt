/*
 * Enables the receipt button when print or any of the QR, SMS or email settings is true. The
 * nested collectLatest restarts the inner collections on each new outer value, and every emission
 * resets the button text to Print.
 */
package com.callabex.paymentapp.ui.transactionDetail

import kotlinx.coroutines.flow.collectLatest

suspend fun TransactionDetailFragment.collectReceiptOptions(print: Boolean,) {
    dataStorePref.getQRConfig.collectLatest { scan ->
        dataStorePref.getSMSConfig.collectLatest { sms ->
            dataStorePref.getEmailConfig.collectLatest { email ->
                binding?.transDetailContainer?.apply {
                    isReceiptEnabled(
                        print || scan || sms || email
                    )
                    setReceiptButtonText("Print")
                }
                receiptPrintItem = "Print"
                shouldShowReceiptOptions = false
            }
        }
    }
}
