/*
 * Payment feature switches, each a Boolean that defaults to false. They cover which payment
 * methods, card read modes and transaction types are turned on, and whether tips and cash back are
 * allowed. Settings holds one of these as paymentFeatures, and toString renders the flags as text.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

import com.callabex.commonuilib.screens.payment.SelectPayAdapter

class PaymentSettings {

    /**
     * Payment method switches; when all are false, this object turns no method on.
     */
    var methodCardPresentSoftPos: Boolean = false
    var methodCardPresentTerminal: Boolean = false
    var methodCash: Boolean = false
    var methodMobileMoney: Boolean = false
    var methodQr: Boolean = false
    /**
     * Starts as an empty, mutable list of SelectPayAdapter.PayType from the UI library. No code
     * here derives it from the method flags, and because it is a var the whole list can be
     * replaced.
     */
    var methodsList          = ArrayList<SelectPayAdapter.PayType>()


    /**
     * Card read mode flags. Nothing in this class ties them to the method flags above.
     */
    var readEmv: Boolean = false
    var readNfc: Boolean = false
    var readSwipe: Boolean = false

    var transactionAllowCashBack: Boolean = false
    var transactionAllowTips: Boolean = false

    /**
     * Refund switches for matched, partially matched and unmatched transactions; each one is set
     * on its own.
     */
    var transactionRefundMatchedTransactions: Boolean = false
    var transactionRefundPartialMatchedTransactions: Boolean = false
    var transactionRefundUnmatchedTransactions: Boolean = false

    var transactionSalePurchase: Boolean = false
    var transactionVoid: Boolean = false


    override fun toString(): String {
        return ("PaymentSettings("
                + "methodCardPresentSoftPos=" + methodCardPresentSoftPos
                + ", methodCardPresentTerminal=" + methodCardPresentTerminal
                + ", methodCash=" + methodCash
                + ", methodMobileMoney=" + methodMobileMoney

                + ", methodCardPresentSoftPos=" + methodCardPresentSoftPos
                + ", methodQr=" + methodQr

                + ", readEmv=" + readEmv
                + ", readNfc=" + readNfc
                + ", readSwipe=" + readSwipe

                + ", transactionRefundMatchedTransactions=" + transactionRefundMatchedTransactions

                + ", transactionSalePurchase=" + transactionSalePurchase
                + ", transactionVoid=" + transactionVoid
                + ")")
    }
}
