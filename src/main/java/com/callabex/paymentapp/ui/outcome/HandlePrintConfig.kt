package com.callabex.paymentapp.ui.outcome

import androidx.lifecycle.lifecycleScope
import com.callabex.common.utils.TerminalUtils
import kotlinx.coroutines.launch

/**
 * Handles print-related UI and auto-print logic for the current print, QR, SMS and e-mail settings. When all
 * e-receipt options are disabled, only the print receipt option is shown.
 */
internal fun OutcomeFragment.handlePrintConfig(print: Boolean, scan: Boolean, sms: Boolean, email: Boolean) {
    if (api.isPrinterSupported()) {
        // Launched on every call regardless of the print flag; auto-print depends only on
        // force-print settings.
        lifecycleScope.launch { printReceiptIfEnabled(scan) }
    }
    if (api.isPrinterSupported() && print) {
        binding?.outcomeContainer?.isReceiptEnabled(true)
    }
    if (!scan && !sms && !email) {
        // With no e-receipt channel, the button appears only when printing is possible.
        if (TerminalUtils.isPrinterSupported() && print) {
            binding?.outcomeContainer?.isReceiptEnabled(true)
            binding?.outcomeContainer?.isChangedTextAndIconEReceipt(true)
            shouldShowOnlyPrintReceipt = true
        }
    } else {
        // Any enabled e-receipt channel enables the receipt button even without printer support.
        binding?.outcomeContainer?.isReceiptEnabled(true)
        shouldShowReceiptOptions = true
    }
}
