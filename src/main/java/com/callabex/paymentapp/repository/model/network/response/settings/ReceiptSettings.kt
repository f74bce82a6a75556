/*
 * Receipt delivery switches, all false until set: automatic printing of customer and merchant
 * copies; email, QR code and SMS receipts; and an option to email a copy to the merchant. Settings
 * keeps one of these as receipts, and toString lists every flag.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

class ReceiptSettings {
    /**
     * Each type is inferred as Boolean from its false default.
     */
    var autoPrintCustomerCopy      = false
    var autoPrintMerchantCopy      = false
    var emailCopyToMerchant        = false
    var emailReceipts              = false
    var qrCodeReceipts             = false
    var smsReceipts                = false


    override fun toString(): String {
        return ("ReceiptSettings("
                + "autoPrintCustomerCopy=" + autoPrintCustomerCopy
                + ", autoPrintMerchantCopy=" + autoPrintMerchantCopy
                + ", emailCopyToMerchant=" + emailCopyToMerchant
                + ", emailReceipts=" + emailReceipts
                + ", qrCodeReceipts=" + qrCodeReceipts
                + ", smsReceipts=" + smsReceipts
                + ")")
    }
}
