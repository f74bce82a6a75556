/*
 * Keeps the one transaction in progress in a process-wide singleton and turns it into summaries,
 * receipts and decline handling. Callers fill the mutable fields, including the server's
 * TransactionResponse. They then call prepareTransactionSummary, which also builds ReceiptData
 * through prepareReceiptData, or handleTransactionDecline when the result is not an approval. The
 * decline path reads the ISO response code and any rule trigger from the response and reports back
 * through TransactionCallback with a reversal request, a restart prompt limited to certain card
 * interfaces, an error, or a declined outcome with a summary. resetTransactionData clears most
 * fields for the next transaction, so summaries must be built before it runs.
 */
package com.callabex.transactionstate.models

import com.callabex.common.enums.Messages
import com.callabex.common.enums.RestartActions
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.CurrencyCode
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.DateUtils
import com.callabex.transactionstate.TransactionCallback
import com.callabex.transactionstate.enums.IsoResponseCode
import com.callabex.transactionstate.enums.PaymentMethod
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.network.model.transaction.response.TransactionResponse
import com.google.gson.Gson

/**
 * A Kotlin object, so there is one shared instance per process. Every field and method reads and
 * writes the same transaction, and nothing here synchronizes access across threads.
 */
object Transaction {

    /**
     * These defaults match what resetTransactionData restores, so a fresh process and a reset
     * object start alike. isForUnmatchRefund is the exception, since the reset does not touch it.
     */
    var currencyCode: CurrencyCode = CurrencyCode.ZAR
    var transactionType: TransactionType = TransactionType.SALE
    var referenceId: String = ""
    var transactionId: String = ""
    /**
     * Server reply for the current transaction, null until one is assigned. Most readers below
     * fall back to empty objects, "NA" or "" when it is null, and handleTransactionDecline reports
     * null as an EMV failure.
     */
    var transactionResponse: TransactionResponse? = null
    var transactionState: TransactionState? = null
    /**
     * Amounts are Long values passed unchanged into the summary, the receipt and the log line;
     * nothing here converts or scales them.
     */
    var amount: Long = 0L
    var cashbackAmount: Long = 0L
    var cvmType: ReceiptData.CVMType = ReceiptData.CVMType.NO_CVM
    var qrReceiptUrl: String = ""
    var tableNumber: String = ""
    var userName: String = ""
    var tipAmount: Long = 0L
    var posData: HashMap<String,String>? = null
    /**
     * Gate for handleCustomRules: a rule trigger in the response takes over decline handling only
     * while this is true.
     */
    var exiRulesProcessingAllowed: Boolean = false
    var paymentMethod: PaymentMethod = PaymentMethod.CARD
    var isForUnmatchRefund: Boolean = false
    var isShowingRetry: Boolean = false
    var isSingleTapAndPinEntryAllowed: Boolean = false
    var originalTransactionUUIDForRefund: String = ""
    var waiterNumber: String = ""
    /**
     * While true, handleTransactionDecline returns at once without making any callback.
     */
    var hasServerError: Boolean = false

    /**
     * Set by the latest handleTransactionDecline call and read later by validateIsoResponseCode
     * when it asks for a reversal. resetTransactionData does not touch it, so it keeps the last
     * reason until the next decline overwrites it.
     */
    private var pendingReversalReason: ReversalReasons = ReversalReasons.OFFLINE_DECLINED


    private fun resetAuthDataInTransaction() {
    }

    /**
     * Restores the transaction fields to their declared defaults, leaving isForUnmatchRefund and
     * pendingReversalReason as they are. Summaries and receipts read the live fields, so they must
     * be built before this runs or they will show empty values.
     */
    fun resetTransactionData() {
        amount = 0L
        cashbackAmount = 0L
        tipAmount = 0L
        tableNumber = ""
        userName = ""
        currencyCode = CurrencyCode.ZAR
        transactionType = TransactionType.SALE
        referenceId = ""
        transactionId = ""
        transactionResponse = null
        transactionState = null
        hasServerError = false
        cvmType = ReceiptData.CVMType.NO_CVM
        qrReceiptUrl = ""
        posData = null
        exiRulesProcessingAllowed = false
        paymentMethod = PaymentMethod.CARD
        isShowingRetry = false
        isSingleTapAndPinEntryAllowed = false
        originalTransactionUUIDForRefund = ""
        waiterNumber = ""
    }

    /**
     * Snapshots the live fields and the response into a TransactionSummary. The approved and
     * declined paths differ in three ways. On the approved path a mobile-money request gets a
     * blank TerminalStatus instead of the response's one. The approved path takes the transaction
     * type from the response, while the declined path derives it locally. Only the approved path
     * passes the response's posData. Missing response parts become empty objects, "NA" for result
     * and RRN, or an empty time.
     */
    fun prepareTransactionSummary(
        isApproved: Boolean,
        isMomoRequest: Boolean = false
    ): TransactionSummary {
        if (isApproved) {
            val terminalStatus = if (isMomoRequest) TransactionResponse.TerminalStatus()
            else transactionResponse?.terminalStatus ?: TransactionResponse.TerminalStatus()
            val transactionAmount = amount
            val transactionCashbackAmount = cashbackAmount
            val transactionCurrencyCode = currencyCode
            val transactionTransactionType = transactionType
            val transactionReferenceId = referenceId
            val transactionTransactionId = transactionId
            val transactionResponseCode =
                transactionResponse?.responseCode ?: TransactionResponse.ResponseCode()
            val transactionTransactionTypeFromResponse = transactionResponse?.transactionType
                ?: TransactionResponse.TransactionType()
            val transactionTransactionResult = transactionResponse?.transactionResult ?: "NA"
            val transactionRrn = transactionResponse?.cardTransactionData?.rrn ?: "NA"
            val transactionCard = getCardHolderInformation()
            val transactionTransactionTime = transactionResponse?.transactionTime ?: ""
            val transactionTransactionMerchant = getMerchantInformation()
            val transactionReceiptData = prepareReceiptData(qrReceiptUrl, isMomoRequest)
            val transactionQrReceiptUrl = qrReceiptUrl
            // Mobile-money fields are copied only for mobile-money requests and are null
            // otherwise, even if the response carries them.
            val transactionMomoMsisdn = if (isMomoRequest) transactionResponse?.momoMsidn else null
            val transactionNetworkProvider = if (isMomoRequest) transactionResponse?.networkProvider else null
            val transactionPrompt = if (isMomoRequest) transactionResponse?.prompt else null

            val transactionSummary = TransactionSummary(
                terminalStatus, transactionAmount, transactionCashbackAmount, transactionCurrencyCode,
                transactionTransactionType, transactionReferenceId, transactionTransactionId,
                transactionResponseCode, transactionTransactionTypeFromResponse,
                isApproved = isApproved,
                transactionResult = transactionTransactionResult,
                rrn = transactionRrn,
                card = transactionCard,
                transactionTime = transactionTransactionTime,
                merchant = transactionTransactionMerchant,
                receiptData = transactionReceiptData,
                qrReceiptUrl = transactionQrReceiptUrl,
                isMomoRequest = isMomoRequest,
                momoMsidn = transactionMomoMsisdn,
                networkProvider = transactionNetworkProvider,
                promt = transactionPrompt,
                posData = transactionResponse?.posData
            )

            resetAuthDataInTransaction()
            return transactionSummary
        } else {
            val responseCode =
                transactionResponse?.responseCode ?: TransactionResponse.ResponseCode()
            val terminalStatus =
                transactionResponse?.terminalStatus ?: TransactionResponse.TerminalStatus()
            val summaryAmount = amount
            val summaryCashbackAmount = cashbackAmount
            val currencyCode = currencyCode
            val transactionType = transactionType
            val referenceId = referenceId
            val transactionId = transactionId
            // Built from the local transactionType rather than the response, so it is filled even
            // when the response has no type. For example, SALE_WITH_CASHBACK gives value 9 with
            // "Sale with cashback".
            val transType = prepareTransactionType()
            val transactionResult = transactionResponse?.transactionResult ?: "NA"
            val rrn = transactionResponse?.cardTransactionData?.rrn ?: "NA"
            val cardHolderInformation = getCardHolderInformation()
            val transactionTime = transactionResponse?.transactionTime ?: ""
            val merchantInformation = getMerchantInformation()
            val receiptData = prepareReceiptData(qrReceiptUrl, isMomoRequest)
            val isMomoRequest = isMomoRequest
            val momoMsisdn = if (isMomoRequest) transactionResponse?.momoMsidn else null
            val networkProvider =
                if (isMomoRequest) transactionResponse?.networkProvider else null
            val momoPromptText = if (isMomoRequest) transactionResponse?.prompt else null

            val transactionSummary = TransactionSummary(
                terminalStatus, summaryAmount, summaryCashbackAmount, currencyCode,
                transactionType, referenceId, transactionId, responseCode, transType,
                isApproved = isApproved, transactionResult = transactionResult, rrn = rrn,
                card = cardHolderInformation, transactionTime = transactionTime,
                merchant = merchantInformation, receiptData = receiptData,
                qrReceiptUrl = qrReceiptUrl,
                isMomoRequest = isMomoRequest, momoMsidn = momoMsisdn,
                networkProvider = networkProvider,
                promt = momoPromptText
            )

            resetAuthDataInTransaction()
            return transactionSummary
        }
    }


    /**
     * Maps the local TransactionType to the value and description used in declined summaries: SALE
     * gives 0, REFUND gives 20 and SALE_WITH_CASHBACK gives 9. These are the same numbers
     * prepareReceiptData reads back when naming the type on a receipt.
     */
    private fun prepareTransactionType(): TransactionResponse.TransactionType {
        val transactionType = TransactionResponse.TransactionType()

        when (this.transactionType) {
            TransactionType.SALE -> {
                transactionType.value = 0
                transactionType.description = "Goods and Services"
            }

            TransactionType.REFUND -> {
                transactionType.value = 20
                transactionType.description = "Refund"
            }

            TransactionType.SALE_WITH_CASHBACK -> {
                transactionType.value = 9
                transactionType.description = "Sale with cashback"
            }
        }

        return transactionType

    }

    /**
     * Looks up the enum entry whose responseCode equals the response's code text. Returns null
     * when the response, its code or its value is missing. If the text matches no entry, first
     * throws NoSuchElementException and the catch returns UNKNOWN.
     */
    fun getResponseCode(): IsoResponseCode? {
        return transactionResponse?.responseCode?.value?.let {
            try {
                IsoResponseCode.values().first { code -> code.responseCode == it }
            } catch (e: Exception) {
                // Codes not known to the terminal are treated as unknown
                IsoResponseCode.UNKNOWN
            }
        }
    }

    /**
     * Raw code text as sent by the server, with no enum mapping; null when any link in the chain
     * is missing.
     */
    fun getStringifyResponseCode(): String? {
        return transactionResponse?.responseCode?.value
    }

    /**
     * Returns the response's own Card object, or a new empty Card when there is none.
     */
    private fun getCardHolderInformation(): TransactionResponse.TransactionData.Card {
        return transactionResponse?.cardTransactionData?.card
            ?: TransactionResponse.TransactionData.Card()
    }

    /**
     * Copies only city, country code, name and trading name into a new Merchant. The summary
     * therefore gets its own instance, and any other merchant fields stay at their defaults.
     */
    private fun getMerchantInformation(): TransactionResponse.TransactionData.Merchant {

        transactionResponse?.cardTransactionData?.merchant?.let {
            val transactionDataMerchant = TransactionResponse.TransactionData.Merchant()
            transactionDataMerchant.city = it.city
            transactionDataMerchant.countryCode = it.countryCode
            transactionDataMerchant.name = it.name
            transactionDataMerchant.tradingName = it.tradingName
            return transactionDataMerchant
        }
        return TransactionResponse.TransactionData.Merchant()
    }

    /**
     * toString on a null description yields the text "null". Callers get that string rather than
     * null when the response or its description is missing.
     */
    private fun getResponseCodeMessage(): String {
        return transactionResponse?.responseCode?.description.toString()
    }

    /**
     * Fills the receipt from the live fields first, then overlays response data, then the QR text,
     * outcome strings and waiter number. Card-specific fields are filled only when the response
     * carries card transaction data.
     */
    private fun prepareReceiptData(
        qrReceiptUrl: String,
        isMomoRequest: Boolean = false
    ): ReceiptData {
        val transactionReceiptData = ReceiptData()

        transactionReceiptData.apply {
            currency = currencyCode
            tip = tipAmount
            // Qualified with the object name because inside apply the ReceiptData receiver's own
            // tableNumber would shadow this object's field; amount below is qualified for the same
            // reason.
            tableNumber = Transaction.tableNumber
            username = userName
            amount = Transaction.amount
            otherAmount = cashbackAmount
        }

        // With no response, the type, time, result and card fields below are never set and keep
        // ReceiptData's defaults.
        transactionResponse?.let {

            // The response time is read to whole seconds, dropping any fractional digits, and is
            // reformatted to "yyyy/MM/dd HH:mm". A null time ends up as the text "null".
            transactionReceiptData.transactionDateTime =
                it.transactionTime?.let { timestamp ->
                    DateUtils.changeDateFormat(
                        timestamp.substringBefore('.').removeSuffix("Z"),
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "yyyy/MM/dd HH:mm"
                    )
                }.toString()

            // Maps the response's numeric type to a receipt label: 0 gives SALE, 20 gives REFUND
            // and 9 gives SALE WITH CASHBACK. A missing type yields the text "null" through
            // toString.
            transactionReceiptData.transactionType =
                it.transactionType?.let { type ->
                    when (type.value) {
                        0L -> "SALE"
                        20L -> "REFUND"
                        9L -> "SALE WITH CASHBACK"
                        else -> "REFUND"
                    }
                }.toString()

            transactionReceiptData.transactionResult = it.transactionResult ?: "NA"

            // Everything in this block needs card transaction data. isOriginal is set true only
            // here; otherwise it keeps the ReceiptData default.
            it.cardTransactionData?.let { cardData ->
                transactionReceiptData.isOriginal = true
                transactionReceiptData.auth = cardData.approvalCode ?: ""
                transactionReceiptData.rrn = cardData.rrn ?: ""
                transactionReceiptData.merchantId = cardData.mid ?: ""
                transactionReceiptData.terminalId = cardData.tid ?: ""
                // The code and its message come from this object's getters, which read the same
                // response. A missing description shows as the text "null".
                transactionReceiptData.responseCode = getStringifyResponseCode() ?: ""
                transactionReceiptData.responseCodeMessage = getResponseCodeMessage()
                transactionReceiptData.transactionID = it.transactionId ?: "NA"
                transactionReceiptData.referenceId = it.referenceId ?: "NA"
                transactionReceiptData.cardBankName = cardData.card?.bankName ?: ""

                cardData.card?.let { card ->
                    // Keeps only the digits after the last mask character
                    transactionReceiptData.cardPan = card.maskedPan?.let {
                        // For "12******3456" the last '*' is at index 7, so the result is "3456".
                        // A PAN with no '*' gives lastIndexOf -1 and is kept whole.
                        it.substring(it.lastIndexOf("*") + 1, it.length)
                    } ?: "NA"
                    transactionReceiptData.cardBin = card.binNumber ?: "NA"
                    transactionReceiptData.cardHolderName = card.cardholderName ?: "NA"
                    transactionReceiptData.scheme = card.scheme ?: ""
                    card.panEntryMode?.let { panEntryMode ->
                        transactionReceiptData.posEntryMode = panEntryMode.description.toString()
                    }
                    // The CVM value is turned into text, so a numeric value such as 31 becomes
                    // "31" and is matched by buildCVMType alongside the named forms. This sets the
                    // receipt's cvmType, not this object's cvmType field.
                    card.cvmMethod?.let { cvmMethod ->
                        transactionReceiptData.pinStatement = cvmMethod.description.toString()
                        transactionReceiptData.cvmType =
                            buildCVMType(cvmMethod.value.toString())
                    }
                    transactionReceiptData.aid = card.applicationId ?: ""
                    transactionReceiptData.applicationName = card.applicationName ?: ""
                    transactionReceiptData.tsi = card.transactionStatusInformation ?: ""
                    transactionReceiptData.tvr = card.terminalVerificationResult ?: ""
                }
                // Uses the trading name, then the name, then "NA", whichever is first non-null.
                cardData.merchant?.let { merchant ->
                    transactionReceiptData.merchantName = merchant.tradingName ?: merchant.name ?: "NA"
                }
                // isApproved is set only for the "approved_confirmed" result, and then only when
                // the ISO code maps to APPROVED. A code outside the enum maps to UNKNOWN and gives
                // false, and a null result fails equals. Any other result leaves the ReceiptData
                // default.
                if (it.transactionResult.equals("approved_confirmed")) {
                    transactionReceiptData.isApproved =
                        getResponseCode() == IsoResponseCode.APPROVED
                }
            }
        }

        // qrBitmap receives the URL text, not an image; an empty URL leaves it at its default.
        if (qrReceiptUrl.isNotEmpty()) {
            transactionReceiptData.qrBitmap = qrReceiptUrl
        }

        // The outcome strings are copied only when the outcome string is non-empty. receiptString
        // is then copied as it is, even if it is null or empty.
        if (!transactionResponse?.responseCode?.terminalOutcomeString.isNullOrEmpty()) {
            transactionResponse?.responseCode?.let {
                transactionReceiptData.transactionOutcomeString = it.terminalOutcomeString
                transactionReceiptData.transactionOutcomeReceiptString = it.receiptString
            }
        }

        transactionReceiptData.waiterNumber = waiterNumber

        return transactionReceiptData


    }

    /**
     * Entry point when a transaction did not end approved, and it does nothing when a server error
     * was flagged. Otherwise it stores the reversal reason and takes one route. A missing response
     * is reported as an EMV failure. A rule trigger with rule processing enabled goes to
     * handleCustomRules. Everything else is decided by the ISO response code.
     */
    fun handleTransactionDecline(
        transactionCallback: TransactionCallback,
        reversalReasons: ReversalReasons
    ) {
        if (hasServerError) return
        // Stored before branching, so a reversal requested from any later path, including from
        // handleCustomRules via validateIsoResponseCode, uses this call's reason.
        pendingReversalReason = reversalReasons

        if (transactionResponse == null) {
            transactionCallback.onTransactionError(
                TransactionError(
                    errorCode = ErrorCode.CODE_DECLINED,
                    messages = Messages.EMV_FAILED,
                    errorDescription = Messages.EMV_FAILED.description,
                    resultCode = ResultCode.RESULT_CODE_DECLINED
                )
            )
            resetAuthDataInTransaction()
        } else if (exiRulesProcessingAllowed && transactionResponse?.ruleTrigger != null) {
            handleCustomRules(transactionCallback)
        } else {
            validateIsoResponseCode(transactionCallback)
        }
    }


    /**
     * Reads the interface value in the rule trigger and asks the user to restart with only the
     * interfaces it names. The presence of "mag", "icc" and "nfc" gives eight combinations, each
     * handled once below. None of them falls back to ISO code handling, all three gives a plain
     * RESTART, and each other mix maps to its restricted action. The prompt is the rule's client
     * message unless that is null or empty, in which case the response code description is used. A
     * null trigger or interface value makes no callback at all.
     */
    private fun handleCustomRules(transactionCallback: TransactionCallback) {
        transactionResponse?.ruleTrigger?.let { ruleTrigger ->
            ruleTrigger.initiateCardReaderInterface?.let { interfaces ->

                if (interfaces.isNotEmpty()) {
                    var canReadCardViaChip = false
                    var canReadCardViaMag = false
                    var canReadCardViaTap = false
                    if (interfaces.contains("mag")) {
                        canReadCardViaMag = true
                    }
                    if (interfaces.contains("icc")) {
                        canReadCardViaChip = true
                    }
                    if (interfaces.contains("nfc")) {
                        canReadCardViaTap = true
                    }

                    when {
                        // The value names none of the three interfaces, for example only
                        // unrecognised entries, so the ISO response code decides the outcome.
                        !canReadCardViaChip && !canReadCardViaMag && !canReadCardViaTap -> {
                            validateIsoResponseCode(transactionCallback)
                        }

                        !canReadCardViaChip && !canReadCardViaMag && canReadCardViaTap -> {
                            resetAuthDataInTransaction()
                            transactionCallback.alertUserToRestartTransaction(
                                RestartActions.RESTART_ONLY_WITH_TAP,
                                ruleTrigger.useClientMessage.takeIf { !it.isNullOrEmpty() }
                                    ?: getResponseCodeMessage()
                            )
                        }

                        !canReadCardViaChip && canReadCardViaMag && !canReadCardViaTap -> {
                            resetAuthDataInTransaction()
                            transactionCallback.alertUserToRestartTransaction(
                                RestartActions.RESTART_ONLY_WITH_SWIPE,
                                ruleTrigger.useClientMessage.takeIf { !it.isNullOrEmpty() }
                                    ?: getResponseCodeMessage()
                            )
                        }

                        !canReadCardViaChip && canReadCardViaMag && canReadCardViaTap -> {
                            resetAuthDataInTransaction()
                            transactionCallback.alertUserToRestartTransaction(
                                RestartActions.RESTART_ONLY_TAP_AND_SWIPE,
                                ruleTrigger.useClientMessage.takeIf { !it.isNullOrEmpty() }
                                    ?: getResponseCodeMessage()
                            )
                        }

                        canReadCardViaChip && !canReadCardViaMag && !canReadCardViaTap -> {
                            resetAuthDataInTransaction()
                            transactionCallback.alertUserToRestartTransaction(
                                RestartActions.RESTART_ONLY_WITH_CHIP,
                                ruleTrigger.useClientMessage.takeIf { !it.isNullOrEmpty() }
                                    ?: getResponseCodeMessage()
                            )
                        }

                        canReadCardViaChip && !canReadCardViaMag && canReadCardViaTap -> {
                            resetAuthDataInTransaction()
                            transactionCallback.alertUserToRestartTransaction(
                                RestartActions.RESTART_ONLY_WITH_TAP_AND_CHIP,
                                ruleTrigger.useClientMessage.takeIf { !it.isNullOrEmpty() }
                                    ?: getResponseCodeMessage()
                            )
                        }

                        canReadCardViaChip && canReadCardViaMag && !canReadCardViaTap -> {
                            resetAuthDataInTransaction()
                            transactionCallback.alertUserToRestartTransaction(
                                RestartActions.RESTART_ONLY_CHIP_AND_SWIPE,
                                ruleTrigger.useClientMessage.takeIf { !it.isNullOrEmpty() }
                                    ?: getResponseCodeMessage()
                            )
                        }

                        canReadCardViaChip && canReadCardViaMag && canReadCardViaTap -> {
                            resetAuthDataInTransaction()
                            transactionCallback.alertUserToRestartTransaction(
                                RestartActions.RESTART,
                                ruleTrigger.useClientMessage.takeIf { !it.isNullOrEmpty() }
                                    ?: getResponseCodeMessage()
                            )
                        }
                    }
                } else {
                    // An empty interface value declines with the rule's client message as the
                    // description, or "NA" when it is null. Unlike the restart prompts, an empty
                    // message is passed through as it is.
                    transactionCallback.onTransactionError(
                        TransactionError(
                            errorCode = ErrorCode.CODE_DECLINED,
                            messages = Messages.EMV_CARD_DECLINED,
                            errorDescription = ruleTrigger.useClientMessage ?: "NA",
                            resultCode = ResultCode.RESULT_CODE_DECLINED
                        )
                    )

                    resetAuthDataInTransaction()
                }
            }
        }
    }

    /**
     * Decides the decline outcome from the mapped ISO code. Codes in the first group request a
     * reversal and report no outcome here. The two restart codes build a declined summary before
     * alerting. The remaining codes either restart, raise an error or report a declined outcome.
     */
    private fun validateIsoResponseCode(transactionCallback: TransactionCallback) {
        when (getResponseCode()) {
            IsoResponseCode.APPROVED,
            IsoResponseCode.HONOR_WITH_IDENTIFICATION,
            IsoResponseCode.CUSTOM_N0_ACQUIRER_TIMEOUT,
            IsoResponseCode.CUSTOM_REVERSAL_CODE_91 -> {
                // The reversal is keyed by transactionId when one is set and falls back to
                // referenceId when it is empty. For example, transactionId "" with referenceId
                // "R1" calls sendReversalRequestWithReferenceId("R1", ...). Both calls pass the
                // reason stored by handleTransactionDecline.
                transactionId.isEmpty().let {
                    if (it) {
                        transactionCallback.sendReversalRequestWithReferenceId(
                            referenceId,
                            reversalReasons = pendingReversalReason
                        )
                    } else {
                        transactionCallback.sendReversalRequest(
                            transactionId,
                            pendingReversalReason
                        )
                    }
                }
            }

            IsoResponseCode.INCORRECT_PIN -> {
                // The declined summary is built before the restart alert, so the callback receives
                // the current amounts and response rather than reset values.
                val summary = prepareTransactionSummary(false)
                transactionCallback.alertTransactionRestart(RestartActions.RESTART, summary)
                resetAuthDataInTransaction()
            }

            IsoResponseCode.EXCEED_WITHDRAWAL_LIMIT -> {
                val summary = prepareTransactionSummary(false)
                transactionCallback.alertTransactionRestart(
                    RestartActions.RESTART_ONLY_CHIP_AND_SWIPE,
                    summary
                )
                resetAuthDataInTransaction()
            }

            // Unlike the two cases above, no summary is built; the user only sees the response
            // code description with a chip-or-swipe restart.
            IsoResponseCode.CUSTOM_EXI_FALLBACK -> {
                transactionCallback.alertUserToRestartTransaction(
                    RestartActions.RESTART_ONLY_CHIP_AND_SWIPE,
                    getResponseCodeMessage()
                )
                resetAuthDataInTransaction()
            }

            // null here means the response has no code value. Status is confirmed as DECLINED,
            // then the state is set, then the outcome with a declined summary is sent, in that
            // order.
            IsoResponseCode.UNKNOWN, null -> {
                transactionCallback.confirmTransactionStatus("DECLINED")
                transactionCallback.setCurrentTransactionState(TransactionState.DECLINED)
                transactionCallback.alertTransactionOutcome(prepareTransactionSummary(false))
                resetAuthDataInTransaction()
            }

            // Referral codes are reported as an error carrying the response description, not as a
            // declined outcome, so no summary is produced.
            IsoResponseCode.REFER_TO_CARD_ISSUER,
            IsoResponseCode.REFER_TO_CARD_ISSUER_SPECIAL_CASE -> {
                transactionCallback.onTransactionError(
                    TransactionError(
                        errorCode = ErrorCode.CODE_DECLINED,
                        messages = Messages.EMV_CARD_DECLINED,
                        errorDescription = getResponseCodeMessage(),
                        resultCode = ResultCode.RESULT_CODE_DECLINED
                    )
                )
                resetAuthDataInTransaction()
            }

            IsoResponseCode.ERROR -> {
                transactionCallback.confirmTransactionStatus("DECLINED")
                transactionCallback.setCurrentTransactionState(TransactionState.DECLINED)
                transactionCallback.alertTransactionOutcome(prepareTransactionSummary(false))
                resetAuthDataInTransaction()
            }

            else -> {
                // Every code not listed above follows the same declined sequence as UNKNOWN and
                // ERROR.
                transactionCallback.confirmTransactionStatus("DECLINED")
                transactionCallback.setCurrentTransactionState(TransactionState.DECLINED)
                transactionCallback.alertTransactionOutcome(prepareTransactionSummary(false))
                resetAuthDataInTransaction()
            }
        }
    }

    /**
     * Returns a one-line text for logs, or null while referenceId is empty. Cashback appears only
     * when positive. For example, amount 800, no cashback, SALE and NO_CVM give "Transaction Info:
     * Amount = 800, TransactionType = SALE, CVM = NO_CVM". No card or response data is included.
     */
    fun getTransactionDataForLogging(): String? {
        if (referenceId.isNotEmpty()) {
            val transDetails = StringBuilder("Transaction Info: Amount = $amount")
            if (cashbackAmount > 0) {
                transDetails.append(", CashbackAmount = $cashbackAmount")
            }
            transDetails.append(", TransactionType = ${transactionType.name}")
            transDetails.append(", CVM = ${cvmType.name}")
            return transDetails.toString()
        } else {
            return null
        }
    }


    /**
     * Maps a CVM method, given as a name or as a number in text, to one of three receipt types.
     * Names ending in signature, plus "3", "5" and "30", give SIGNATURE. The PIN-only names and
     * "1", "2" and "4" give PIN. The listed no-CVM forms give NO_CVM. Matching is exact and
     * case-sensitive.
     */
    fun buildCVMType(cvmMethod: String):  ReceiptData.CVMType {
        when (cvmMethod) {
            "no_cvm_required" -> {
                return ReceiptData.CVMType.NO_CVM
            }

            "-1" -> {
                return ReceiptData.CVMType.NO_CVM
            }

            "0" -> {
                return ReceiptData.CVMType.NO_CVM
            }

            "31" -> {
                return ReceiptData.CVMType.NO_CVM
            }

            "not_set" -> {
                return ReceiptData.CVMType.NO_CVM
            }

            "no_cvm_performed" -> {
                return ReceiptData.CVMType.NO_CVM
            }

            "fail_cvm" -> {
                return ReceiptData.CVMType.NO_CVM
            }

            "63" -> {
                return ReceiptData.CVMType.NO_CVM
            }

            "online_pin" -> {
                return ReceiptData.CVMType.PIN
            }

            "offline_plaintext_pin" -> {
                return ReceiptData.CVMType.PIN
            }

            "1" -> {
                return ReceiptData.CVMType.PIN
            }

            "2" -> {
                return ReceiptData.CVMType.PIN
            }

            "offline_enciphered_pin" -> {
                return ReceiptData.CVMType.PIN
            }

            "offline_enciphered_pin_and_signature" -> {
                return ReceiptData.CVMType.SIGNATURE
            }

            "4" -> {
                return ReceiptData.CVMType.PIN
            }

            "offline_plain_text_pin_and_signature" -> {
                return ReceiptData.CVMType.SIGNATURE
            }

            "3" -> {
                return ReceiptData.CVMType.SIGNATURE
            }

            "5" -> {
                return ReceiptData.CVMType.SIGNATURE
            }

            "30" -> {
                return ReceiptData.CVMType.SIGNATURE
            }

            "paper_based_signature_only" -> {
                return ReceiptData.CVMType.SIGNATURE
            }
        }
        // Any text not listed, such as "xyz" or a case variant like "ONLINE_PIN", falls through to
        // NO_CVM.
        return ReceiptData.CVMType.NO_CVM
    }

    /**
     * Parses the embedded JSON into a new TransactionResponse with a fresh Gson instance on every
     * call, so callers may change the result without affecting later calls.
     */
    fun transactionResponseMock(): TransactionResponse {
        return Gson().fromJson(transactionResponseMockJson, TransactionResponse::class.java)
    }

    /**
     * Initialized with the object's other properties when the object is first used, before any
     * call can reach transactionResponseMock, so declaring it after that function does not matter.
     */
    private val transactionResponseMockJson = "{\"transactionId\":\"fb9ed7d0-2480-4f1d-9c09-a2fd15cf1d7e\",\"originalTransactionId\":\"cbe54abd-9f1f-40e4-9f01-a50f9221918b\",\"referenceId\":\"CIQ-I9N-BV1-WNY\",\n" +
            "\"transactionResult\":\"approved_confirmed\",\"terminalStatus\":{\"configRequired\":false,\"rkiRequired\":false,\"firmwareUpdateRequired\":false,\n" +
            "\"appUpdateRequired\":false,\"loadedConfigSha256\":\"6d3f08817de8f569bdf69199ea747e3ecaecf3a9153029cd27feeadf39e4dc44\",\n" +
            "\"serverDateTime\":\"2024-08-22T08:31:29.954906956Z\",\"incorrectDateTimeOrZone\":false},\"cardNotPresentRefundableStatus\":\"not_refundable\",\n" +
            "\"transactionType\":{\"value\":20,\"description\":\"Refund\"},\"responseCode\":{\"value\":\"00\",\"description\":\"Approved or completed successfully\",\n" +
            "\"terminalOutcomeString\":\"Approved\",\"receiptString\":\"Approved or completed successfully\"},\"cardTransactionData\":{\"rrn\":\"425672988580\",\n" +
            "\"stan\":\"280609\",\"settlementDate\":\"2024-08-22\",\"merchant\":{\"name\":\"Sample Store\",\"city\":\"Bothaville\",\"countryCode\":\"GB\"},\n" +
            "\"amount\":{\"amount\":800,\"currencyCode\":\"ZAR\",\"displayValue\":\"R8.00\"},\"card\":{\"maskedPan\":\"476173******0010\",\"binNumber\":\"476173\",\"scheme\":\"Visa\",\n" +
            "\"cardholderName\":\"VISA CREDIT/CARDHOLDER\",\"expiryYear\":\"24\",\"expiryMonth\":\"12\",\"accountType\":{\"value\":0,\"description\":\"Default\"},\n" +
            "\"cvmMethod\":{\"value\":31,\"description\":\"No CVM Required\"},\"applicationId\":\"A0000000031010\",\"terminalVerificationResult\":\"0000000000\",\n" +
            "\"aipSupportsCDCVM\":false,\"tokenized\":false},\"mid\":\"000000000001\",\"tid\":\"00000055\",\"approvalCode\":\"241560\",\"cryptogram\":\"72E521A24461E4AD\",\n" +
            "\"issuerTerminalData\":\"89063234313536308A023030\"},\"refundBalanceData\":{\"amount\":{\"amount\":800,\"currencyCode\":\"ZAR\",\"displayValue\":\"R8.00\",\n" +
            "\"otherAmount\":0},\"balance\":{\"amount\":0,\"currencyCode\":\"ZAR\",\"displayValue\":\"R0.00\",\"otherAmount\":0},\"refundHistory\":[\n" +
            "{\"transactionId\":\"fb9ed7d0-2480-4f1d-9c09-a2fd15cf1d7e\",\"referenceId\":\"CIQ-I9N-BV1-WNY\",\n" +
            "\"amount\":{\"amount\":800,\"currencyCode\":\"ZAR\",\"displayValue\":\"R8.00\",\"otherAmount\":0},\"transactionTime\":\"2024-08-22T08:31:29.917183994Z\"}]},\n" +
            "\"transactionTime\":\"2024-08-22T08:31:29.917183994Z\",\"paymentMethod\":\"card\",\"posData\":\n" +
            "{\"memoryInfo\":\"{\\\"appMemoryInfo\\\":{\\\"appAvailMemory\\\":99.5577392578125,\\\"appTotalMemory\\\":128.0,\\\"appUsedMemory\\\":28.4422607421875},\\\"deviceMemoryInfo\\\"\n" +
            ":{\\\"deviceAvailMemory\\\":392.0,\\\"deviceTotalMemory\\\":1779.0,\\\"deviceUsedMemory\\\":1387.0,\\\"isDeviceLowMemory\\\":false},\\\"storageInfo\\\":\n" +
            "{\\\"availExternalSize\\\":\\\"7664.0\\\",\\\"availInternalSize\\\":\\\"7664.0\\\",\\\"isExternalMemoryAvail\\\":true,\\\"totalExternalSize\\\":\\\"8509.0\\\",\n" +
            "\\\"totalInternalSize\\\":\\\"8509.0\\\"}}\",\"finimoReferenceId\":\"CIQ-FIP-PQ2-QI0\",\n" +
            "\"eReceiptUrl\":\"https://receipts.example/receipt/BIR-JN3-C21-PLX?b=ZDNmNDk2NmNiNWRiYWRiYTAwMTJmNGNlMDI2ZThjMTQxZmRhMWQ2ZDBiZmE0MTEzY2IzMGJhODc0MzhlYWFjMw==\",\n" +
            "\"terminalUser\":\"sampleuser\",\"appGeneratedReferenceId\":\"1a9c31d5-193f-4975-8161-a40acabcee49\"}}"
}
