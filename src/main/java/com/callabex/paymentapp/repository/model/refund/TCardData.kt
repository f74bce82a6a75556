package com.callabex.paymentapp.repository.model.refund

// Card details
data class TCardData(
    val maskedPan: String? = null,
    val binNumber: String? = null,
    val scheme: String? = null,
    val cardholderName: String? = null,
    val expiryYear: String? = null,
    val expiryMonth: String? = null,
    val accountType: TAccountType? = null,
    val panEntryMode: TPanEntryMode? = null,
    val cvmMethod: TCVMMethod? = null,
    val cvmConditionCode: TCVMConditionCode? = null,
    val cvmRuleResult: TCVMRuleResult? = null,
    val productType: String? = null,
    val bankName: String? = null,
    val countryCode: String? = null,
    val aipSupportsCDCVM: Boolean? = null,
    val tokenized: Boolean? = null
)
