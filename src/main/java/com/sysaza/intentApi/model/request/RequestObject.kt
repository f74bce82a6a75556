/*
 * Models an action request for the intent API. A RequestObject carries the action type, which
 * defaults to Unknown, a library version code defaulting to 1, and an ActionObject. The
 * ActionObject holds one nullable slot per payload kind, and every slot starts null. Nothing here
 * ties receiveAction to which slot is filled.
 */
package com.sysaza.intentApi.model.request

import com.sysaza.intentApi.model.transactionHistory.PosTransactionLookupParameters
import com.sysaza.intentApi.model.transactionSummary.PosTransactionType

/**
 * Object containing the action request data.
 */
data class RequestObject(
    /**
     * Variable of type ActionObject containing actual action to be performed
     */
    val actionObject: ActionObject,
    /**
     * Type of action request [RequestType]
     */
    val receiveAction: RequestType = RequestType.Unknown,
    var intentLibVersionCode: Int = 1
) {
    /**
     * Not a data class, so the equals and hashCode generated for RequestObject compare this object
     * by reference.
     */
    class ActionObject {
        var backgroundPrepObject: BackgroundPrepObject? = null
        var refundObject: RefundObject? = null
        var saleObject: SaleObject? = null
        var saleWithCashbackObject: SaleWithCashbackObject? = null
        var transactionObject: TransactionObject? = null
        var voidObject: VoidObject? = null

        class BackgroundPrepObject {
            var merchantActivationPin: String? = null
            var transactionType: PosTransactionType? = null
        }

        class RefundObject {
            /**
             * Defaults to 0 when unset, unlike the nullable tipAmount and otherAmount, which stay
             * null when absent.
             */
            var amount: Long = 0
            var disableReceiptingOnOutcome: Boolean = false
            var externalPosData: Map<String, Any>? = null
            var merchantActivationPin: String? = null
            var transactionId: String? = null
        }

        class SaleObject {
            var amount: Long = 0
            var disableReceiptingOnOutcome: Boolean = false
            var externalPosData: Map<String, Any>? = null
            var merchantActivationPin: String? = null
            var paymentMode: String? = null
            var tipAmount: Long? = null
            /**
             * Defaults to an empty string rather than null, so readers never have to check it for
             * null.
             */
            var redirectText: String = ""

            /**
             * The printed label is InputSale, not the class name. Both merchantActivationPin and
             * redirectText are left out of the output.
             */
            override fun toString(): String {
                return "InputSale(amount=$amount, tipAmount=$tipAmount, disableReceiptingOnOutcome=$disableReceiptingOnOutcome, externalPosData=$externalPosData, paymentMode=$paymentMode)"
            }
        }

        class SaleWithCashbackObject {
            var amount: Long = 0
            var disableReceiptingOnOutcome: Boolean = false
            var externalPosData: Map<String, Any>? = null
            var merchantActivationPin: String? = null
            var otherAmount: Long? = null

            /**
             * Also omits merchantActivationPin, and the label differs from the class name.
             */
            override fun toString(): String {
                return "InputSaleWithCashback(amount=$amount, otherAmount=$otherAmount, disableReceiptingOnOutcome=$disableReceiptingOnOutcome, externalPosData=$externalPosData)"
            }
        }

        class TransactionObject {
            var merchantActivationPin: String? = null
            /**
             * Keys are lookup parameter kinds and values are untyped, so readers must cast each
             * value.
             */
            var searchMap: Map<PosTransactionLookupParameters, Any>? = null
        }

        class VoidObject {
            var externalPosData: Map<String, Any>? = null
            var merchantActivationPin: String? = null
            var transactionId: String? = null

            override fun toString(): String {
                // Prints transactionId and externalPosData only; merchantActivationPin is not
                // included.
                return "VoidObject(transactionId=$transactionId, externalPosData=$externalPosData)"
            }
        }
    }
}
