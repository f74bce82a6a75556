/*
 * Groups the settings sections: general, receipts, payment features, supervisor approval, theming,
 * transaction limits and mobile money. Each section is nullable and stays null until set.
 * ResponseSettings holds this object, and toString nests each section's own toString, or prints
 * null where a section is unset.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

class Settings {
    var general: General? = null
    var receipts: ReceiptSettings? = null
    var paymentFeatures: PaymentSettings? = null
    var supervisorApproval: ApprovalSettings? = null
    var theming: Theme? = null
    var transactionLimits: TransactionLimits? = null
    var mobileMoney: MobileMoney? = null

    override fun toString(): String {
        return ("Settings("
                + "general=" + general
                + ", receipts=" + receipts
                + ", paymentFeatures=" + paymentFeatures
                + ", supervisorApproval=" + supervisorApproval
                + ", theming=" + theming
                + ", transactionLimits=" + transactionLimits
                + ", mobileMoney=" + mobileMoney
                + ")")
    }
}
