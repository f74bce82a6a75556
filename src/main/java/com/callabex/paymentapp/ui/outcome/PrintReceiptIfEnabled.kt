package com.callabex.paymentapp.ui.outcome

import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.transactionstate.models.ReceiptData
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

/**
 * Prints the receipt when merchant or customer auto-print is configured. If no bitmap is available for printing,
 * the session is closed and the user is alerted about low memory.
 */
internal suspend fun OutcomeFragment.printReceiptIfEnabled(scan: Boolean) {
    val isMerchantAutoPrintEnabled = dataStorePref.getForceMerchantPrintConfig.first()
    val isCustomerAutoPrintEnabled = dataStorePref.getForceCustomerPrintConfig.first()
    if (isMerchantAutoPrintEnabled || isCustomerAutoPrintEnabled) {
        // Requires printReceiptString to be present; Gson yields null for null input.
        val receiptData = Gson().fromJson(transItem?.printReceiptString, ReceiptData::class.java)
        // The QR link goes on the receipt only when QR receipts are enabled.
        val qrReceiptUrlForClient = if (scan) transItem?.qrReceiptUrl else null
        receiptData.qrBitmap = qrReceiptUrlForClient
        receiptData.isMerchantCopy = isMerchantAutoPrintEnabled
        // Customer-only auto-print is always marked original; merchant copies follow
        // AppDataConfig.
        receiptData.isOriginal = if (isMerchantAutoPrintEnabled) {
            AppDataConfig.isOriginalMerchantReceipt
        } else {
            true
        }
        (activity as BaseActivity).bitmapForPrint?.let {
            printReceiptFinal(receiptData, it)
        } ?: run {
            // Without a bitmap nothing prints, so the session is closed first.
            api.closeSession()
            (activity as BaseActivity).alertUserForLowMemory()
        }
    }
}
