/*
 * Four nullable organisation branding strings: icon, master logo, receipt logo and receipt
 * wording. No format is checked here, so values are kept exactly as given. toString lists all four
 * and prints null for any that are unset.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

class Theme {
     var organisationIcon: String? = null
     var organisationMasterLogo: String? = null
     var organisationReceiptLogo: String? = null
     var organisationReceiptWording: String? = null

    override fun toString(): String {
        return ("Theme("
                + "organisationIcon=" + organisationIcon
                + ", organisationMasterLogo=" + organisationMasterLogo
                + ", organisationReceiptLogo=" + organisationReceiptLogo
                + ", organisationReceiptWording=" + organisationReceiptWording
                + ")")
    }
}
