/*
 * Holds a transaction response as mutable, nullable properties, grouped into nested classes for
 * card data, amount, merchant, rule trigger and terminal status. Each property starts as null or
 * at a zero or false default, so callers must null-check each level before reading nested values
 * such as cardTransactionData?.card?.maskedPan. The only logic is in the toString methods, which
 * build readable text dumps. These dumps list only chosen properties, so adding a property does
 * not make it appear in that text.
 */
package com.callabex.transactionstate.network.model.transaction.response

/**
 * Declared open, so subclasses can add properties, but the toString below still prints only the
 * base properties it names.
 */
open class TransactionResponse {
    var transactionId: String? = null
    var referenceId: String? = null
    var transactionResult: String? = null
    var transactionType: TransactionType? = null
    var responseCode: ResponseCode? = null
    var transactionTime: String? = null
    var cardTransactionData: TransactionData? = null
    var ruleTrigger: RuleTrigger? = null
    var prompt: String? = null
    var networkProvider: String? = null
    var momoMsidn: String? = null
    var momoMID: String? = null
    var posData: Map<String, String>? = null
    var retrievalReferenceNumber: String? = null
    var terminalStatus: TerminalStatus? = null

    /**
     * Unlike the plain String code in VoidResponse, this bundles the code value with three text
     * forms of it.
     */
    class ResponseCode {
        var value: String? = null
        var description: String? = null
        var terminalOutcomeString: String? = null
        var receiptString: String? = null

        override fun toString(): String {
            return "ResponseCode(value=$value, description=$description, terminalOutcomeString=$terminalOutcomeString, receiptString=$receiptString)"
        }
    }

    class TransactionType {
        /**
         * Non-null and starts at 0, so a type that is never assigned reads as 0 rather than null.
         */
        var value: Long = 0
        var description: String? = null

        override fun toString(): String {
            return "TransactionType(value=$value, description=$description)"
        }
    }

    class TransactionData {
        var rrn: String? = null
        var stan: String? = null
        var settlementDate: String? = null
        var mid: String? = null
        var tid: String? = null
        var approvalCode: String? = null
        var issuerTerminalData: String? = null
        /**
         * Starts false and stays false unless set, so a missing flag reads as no signature
         * required.
         */
        var signatureRequired = false
        var card: Card? = null
        var amount: Amount? = null
        var merchant: Merchant? = null

        class Card {
            var maskedPan: String? = null
            var binNumber: String? = null
            var scheme: String? = null
            var cardholderName: String? = null
            var bankName: String? = null
            var accountType: AccountType? = null
            var panEntryMode: PanEntryMode? = null
            var cvmMethod: CvmMethod? = null
            var applicationId: String? = null
            var applicationName: String? = null
            var terminalVerificationResult: String? = null
            var transactionStatusInformation: String? = null
            var productType: String? = null
            var cardHmac: String? = null

            /**
             * AccountType, PanEntryMode and CvmMethod share the same shape as TransactionType: a
             * Long code starting at 0 plus a nullable description.
             */
            class AccountType {
                var value: Long = 0
                var description: String? = null

                override fun toString(): String {
                    return "AccountType(value=$value, description=$description)"
                }
            }

            class PanEntryMode {
                var value: Long = 0
                var description: String? = null

                override fun toString(): String {
                    return "PanEntryMode(value=$value, description=$description)"
                }
            }

            class CvmMethod {
                var value: Long = 0
                var description: String? = null

                override fun toString(): String {
                    return "CvmMethod(value=$value, description=$description)"
                }
            }

            /**
             * Leaves out bankName and productType, so those two properties never show in this
             * text.
             */
            override fun toString(): String {
                return "Card(maskedPan=$maskedPan, binNumber=$binNumber, scheme=$scheme, cardholderName=$cardholderName, accountType=$accountType, panEntryMode=$panEntryMode, cvmMethod=$cvmMethod, applicationId=$applicationId, applicationName=$applicationName, terminalVerificationResult=$terminalVerificationResult, transactionStatusInformation=$transactionStatusInformation, cardHmac=$cardHmac)"
            }
        }

        class Amount {
            /**
             * Nullable but starts at 0 rather than null, unlike most properties here, so it reads
             * as null only after an explicit null assignment.
             */
            var amount: Long? = 0
            var currencyCode: String? = null
            var displayValue: String? = null

            override fun toString(): String {
                return "Amount(amount=$amount, currencyCode=$currencyCode,displayValue=$displayValue)"
            }
        }

        class Merchant {
            var name: String? = null
            var city: String? = null
            var countryCode: String? = null
            var tradingName: String? = null
            var clientReferenceId: String? = null

            override fun toString(): String {
                return "Merchant(name=$name, city=$city,countryCode=$countryCode, clientReferenceId=$clientReferenceId, tradingName=$tradingName)"
            }
        }

        override fun toString(): String {
            // Labels mid and tid as acquiringMerchantId and acquiringTerminalId, so the text shows
            // those names instead of the property names.
            return "TransactionData(rrn=$rrn, signatureRequired=$signatureRequired, approvalCode=$approvalCode,  approvalCode=$approvalCode, acquiringMerchantId=$mid, acquiringTerminalId=$tid, issuerTerminalData=$issuerTerminalData, card=$card, amount=$amount, merchant=$merchant, stan=$stan, settlementDate=$settlementDate  )"
        }
    }

    class RuleTrigger {
        var initiateCardReaderInterface: List<String>? = null
        var useClientMessage: String? = null

        override fun toString(): String {
            return "RuleTrigger(initiateCardReaderInterface=$initiateCardReaderInterface, useClientMessage=$useClientMessage)"
        }
    }

    /**
     * Has no toString override, so printing it gives the default class name and hash; the outer
     * toString does not print it at all.
     */
    class TerminalStatus {
        var configRequired = false
        var rkiRequired = false
        var firmwareUpdateRequired = false
        var appUpdateRequired = false
        var loadedConfigSha256: String? = null
    }

    override fun toString(): String {
        // Covers only the first eight properties and leaves out prompt through terminalStatus, so
        // a new property must be added here to appear in the text.
        return "TransactionResponse(transactionId=$transactionId, referenceId=$referenceId, transactionResult=$transactionResult, transactionType=$transactionType, responseCode=$responseCode, transactionTime=$transactionTime, cardTransactionData=$cardTransactionData, ruleTrigger=$ruleTrigger)"
    }
}
