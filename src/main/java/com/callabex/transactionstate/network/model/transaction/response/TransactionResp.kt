/*
 * Models one page of transaction records: TransactionResp wraps a list of Result entries with a
 * total count and a has-next flag. Each Result nests optional Merchant and Terminal details, and
 * Terminal in turn requires TerminalKeys. The classes carry data only, with no logic beyond what
 * Kotlin generates for data classes.
 */
package com.callabex.transactionstate.network.model.transaction.response

import java.util.Date

/**
 * Only result has no default, so it must be supplied on every construction; totalResults falls
 * back to 0 and hasNext to false.
 */
data class TransactionResp(
    val result: List<Result>,
    val totalResults: Int=0,
    val hasNext: Boolean=false,
) {
    /**
     * Most text fields are nullable but default to "", so readers must treat both null and "" as
     * absent. transactionType and dateObject are var yet feed the generated equals and hashCode,
     * so changing them while a Result is a hash key breaks lookups.
     */
    data class Result(
        val amount:  Long = 0, 
        val otherAmount:  Long = 0, 
        val applicationId:  String? = "", 
        val applicationName:  String? = "", 
        val approved:  Boolean? = false, 
        val authorizationId:  String? = "", 
        val binNumber:  String? = "", 
        val chargeMethod:  String? = "", 
        val createdDate:  String? = "", 
        val cvmMethod:  String? = "", 
        val id:  String? = "", 
        val isoResponseCode:  String? = "", 
        val isoResponseCodeDescription:  String? = "", 
        val lastModifiedDate:  String? = "", 
        val merchant: Merchant? = null,
        val panEntryMode:  String? = "", 
        val panLastFourDigits:  String? = "", 
        val referenceId:  String? = "", 
        val route:  String? = "", 
        val rrn:  String? = "", 
        val stan:  String? = "", 
        val terminal: Terminal? = null,
        val tid:  String? = "", 
        val mid: String? = "",
        val transactionResult: String? = "",
        var transactionType:  String? = null, 
        val scheme:  String? = "", 
        val cardholderName: String? = "",
        val voidableUntilTime: String? = "",
        val terminalVerificationResult:  String? = "", 
        val transactionStatusInformation:  String? = "",
        var dateObject: Date? = null,
        val posData: Map<String,Any>? = null,
        val originalTransactionId:  String? = "",
        val cardType:  String? = "",
        val voidable: Boolean? = null


        ) {
        // All fields are nullable Strings defaulting to "", so Merchant() yields an instance with
        // every field empty.
        data class Merchant(
            val address: String? = "",
            val city: String? = "",
            val countryCode: String? = "",
            val postalCode: String? = "",
            val createdDate: String? = "",
            val currency: String? = "",
            val email: String? = "",
            val id: String? = "",
            val languageCode: String? = "",
            val lastModifiedDate: String? = "",
            val mcc: String? = "",
            val merchantType:  String? = "",
            val mid: String? = "",
            val mobile:  String? = "", 
            val name:  String? = "", 
            val phone: String? = "",
            val regionCode: String? = "",
            val tenantId: String? = "",
            val timeZone: String? = "",
            val tradingName:  String? = "", 
        )
    
        // Unlike Merchant, these strings are non-null, and terminalKeys has no default, so a
        // Terminal cannot be built without a TerminalKeys.
        data class Terminal(
            val createdDate:  String = "", 
            val externalSerialNumber:  String = "", 
            val id:  String = "", 
            val  lastModifiedDate:  String = "", 
            val  manufacturerSerialNumber:  String = "", 
            val  rkiRequired: Boolean = false,
            val 
            tenantId:  String = "", 
            val  terminalKeys: TerminalKeys,
            val terminalModelId:  String = "", 
        ){
            /**
             * Holds only tmkKcv, which defaults to "" when omitted.
             */
            data class TerminalKeys(
                val tmkKcv:  String = "", 
            ) 
        }
    }
}
