/*
 * Nested classes mirror a transaction summary level by level. Each has a no-argument constructor
 * and mutable fields, so every field starts as null or 0 until it is filled in. The classes are
 * nested rather than inner, so each can be created on its own without an outer instance.
 */
package com.sysaza.intentApi.model.transactionSummary

/**
 * A transaction as the POS app receives it: response code, type, card and merchant, with the same
 * values and descriptions as the payment app's TransactionResponse.
 */
class PosTransactionResponse {
    var responseCode: ResponseCode? = null
    var transactionType: TransactionType? = null
    var transactionData: TransactionData? = null

    class ResponseCode {
        var value: String? = null
        var description: String? = null
    }

    class TransactionType {
        /**
         * This stays 0 when never set, so a missing type reads as code 0. The same holds for the
         * Card's three coded values.
         */
        var value: Long = 0
        var description: String? = null
    }

    class TransactionData {
        var card: Card? = null
        var merchant: Merchant? = null

        class Card {
            var maskedPan: String? = null
            var binNumber: String? = null
            var scheme: String? = null
            var cardholderName: String? = null
            var accountType: AccountType? = null
            var cvmMethod: CvmMethod? = null
            var panEntryMode: PanEntryMode? = null
            var productType: String? = null

            class AccountType {
                var value: Long = 0
                var description: String? = null
            }

            class PanEntryMode {
                var value: Long = 0
                var description: String? = null
            }

            class CvmMethod {
                var value: Long = 0
                var description: String? = null
            }
        }

        class Merchant {
            var name: String? = null
            var city: String? = null
            var countryCode: String? = null
        }
    }
}
