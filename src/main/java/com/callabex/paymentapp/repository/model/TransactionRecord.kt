package com.callabex.paymentapp.repository.model

/**
 * Represents the detailed record of a single financial transaction.
 */
data class TransactionRecord(
    /**
     * The unique identifier for this transaction record.
     */
    val id: String,

    /**
     * The timestamp indicating when this transaction record was created.
     */
    val createdDate: String,

    /**
     * The timestamp of the most recent modification to this transaction record.
     */
    val lastModifiedDate: String,

    /**
     * The date and time of the transaction itself.
     */
    val transactionTime: String,

    /**
     * The time the payment system took to process the transaction.
     */
    val responseTime: Int,

    /**
     * Information about the merchant who initiated the transaction.
     */
    val merchant: Merchant,

    /**
     * Information about the terminal device used for the transaction.
     */
    val terminal: Terminal,

    /**
     * The method used to capture the payment details.
     */
    val paymentMethod: String,

    /**
     * The method used to charge the account.
     */
    val chargeMethod: String,

    /**
     * A string indicating the final outcome of the transaction.
     */
    val transactionResult: String,

    /**
     * The currency code of the transaction.
     */
    val currencyCode: String,

    /**
     * The total amount of the transaction.
     */
    val amount: Long,

    /**
     * The amount available for refund from this transaction.
     */
    val refundableAmount: Long,

    /**
     * The Retrieval Reference Number assigned to the transaction.
     */
    val rrn: String,

    /**
     * The type of transaction.
     */
    val transactionType: String,

    /**
     * True if the transaction was approved, false otherwise.
     */
    val approved: Boolean,

    /**
     * The ISO response code from the payment network.
     */
    val isoResponseCode: String,

    /**
     * A human-readable description corresponding to the [isoResponseCode].
     */
    val isoResponseCodeDescription: String,

    /**
     * The payment scheme under which the transaction was processed.
     */
    val scheme: String,

    /**
     * The type of card used.
     */
    val cardType: String,

    /**
     * The country code of the card issuing authority.
     */
    val cardCountryCode: String,

    /**
     * The last four digits of the Primary Account Number (PAN).
     */
    val panLastFourDigits: String,

    /**
     * The authorization identifier of the transaction, if any.
     */
    val authorizationId: String? = null
)
