/*
 * Translates the payment app's own models into the intent API's Pos types so that results can be
 * handed back to a calling app, and turns intent error codes into short user-facing labels. The
 * enum conversions are plain when mappings, and several of them fold more than one source value
 * into the same target. The summary and history converters copy selected fields into the Pos
 * constructors. They also attach a Gson round-trip of the whole source object as a String-to-Any
 * map. Private helpers copy nested response parts by building a new Pos object and setting its
 * fields one by one. The only outside state read is AppDataConfig and ConnectedTerminalConfig, and
 * both are queried at call time.
 */
package com.callabex.paymentapp.intent

import com.callabex.common.model.CurrencyCode
import com.callabex.common.model.ErrorCode
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionSummary
import com.callabex.transactionstate.network.model.transaction.response.TransactionResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.transactionHistory.PosTransactionResult
import com.sysaza.intentApi.model.transactionSummary.PosCurrencyCode
import com.sysaza.intentApi.model.transactionSummary.PosTransactionResponse
import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary
import com.sysaza.intentApi.model.transactionSummary.PosTransactionType

/**
 * Mostly one-to-one, but both CODE_UNSUPPORTED and NOT_SUPPORTED yield CODE_UNSUPPORTED.
 * CODE_NETWORK_NOT_AVAILABLE becomes CODE_NETWORK_ERROR, and CODE_UNAUTHORIZED becomes
 * UN_AUTHORIZED_ACTION_TO_PAYMENT_APP. Any ErrorCode not listed falls through to the generic
 * CODE_ERROR, so a receiver cannot tell those inputs apart afterwards.
 */
fun errorCodeToIntentErrorCode(errorCode: ErrorCode): IntentErrorCode {
    return when (errorCode) {
        ErrorCode.CODE_ERROR -> IntentErrorCode.CODE_ERROR
        ErrorCode.CODE_RETRY -> IntentErrorCode.CODE_RETRY
        ErrorCode.CODE_FALLBACK -> IntentErrorCode.CODE_FALLBACK
        ErrorCode.CODE_SEE_PHONE -> IntentErrorCode.CODE_SEE_PHONE
        ErrorCode.CODE_DECLINED -> IntentErrorCode.CODE_DECLINED
        ErrorCode.CODE_TIMEOUT -> IntentErrorCode.CODE_TIMEOUT
        ErrorCode.CODE_CANCELLED -> IntentErrorCode.CODE_CANCELLED
        ErrorCode.CODE_TERMINATED -> IntentErrorCode.CODE_TERMINATED
        ErrorCode.CODE_SERVER_ERROR -> IntentErrorCode.CODE_SERVER_ERROR
        ErrorCode.CODE_UNSUPPORTED -> IntentErrorCode.CODE_UNSUPPORTED
        ErrorCode.CODE_NETWORK_NOT_AVAILABLE -> IntentErrorCode.CODE_NETWORK_ERROR
        ErrorCode.CODE_UNAUTHORIZED -> IntentErrorCode.UN_AUTHORIZED_ACTION_TO_PAYMENT_APP
        ErrorCode.NOT_SUPPORTED -> IntentErrorCode.CODE_UNSUPPORTED
        else -> IntentErrorCode.CODE_ERROR
    }
}

fun mapCurrencyCode(currencyCode: CurrencyCode): PosCurrencyCode {

    return when (currencyCode) {
        CurrencyCode.GBP -> PosCurrencyCode.GBP
        CurrencyCode.USD -> PosCurrencyCode.USD
        CurrencyCode.EUR -> PosCurrencyCode.EUR
        CurrencyCode.PLN -> PosCurrencyCode.PLN
        CurrencyCode.ZAR -> PosCurrencyCode.ZAR
        else -> PosCurrencyCode.ZAR
    }
}

/**
 * There is no else branch, and the when is an expression, so it must name every TransactionType
 * constant; adding a constant makes this fail to compile until it is mapped here.
 */
private fun mapTransactionType(transType: TransactionType): PosTransactionType {
    return when (transType) {
        TransactionType.SALE -> PosTransactionType.SALE
        TransactionType.REFUND -> PosTransactionType.REFUND
        TransactionType.SALE_WITH_CASHBACK -> PosTransactionType.SALE_WITH_CASHBACK
    }
}

/**
 * Builds a new Pos response code and copies value and description across, so the result is a
 * separate object from the input.
 */
private fun mapResponseCode(respCode: TransactionResponse.ResponseCode): PosTransactionResponse.ResponseCode {
    val tranResCode = PosTransactionResponse.ResponseCode()
    tranResCode.value = respCode.value
    tranResCode.description = respCode.description
    return tranResCode
}

private fun mapTransType(transType: TransactionResponse.TransactionType): PosTransactionResponse.TransactionType {
    val posTransactionType = PosTransactionResponse.TransactionType()
    posTransactionType.value = transType.value
    posTransactionType.description = transType.description
    return posTransactionType
}

/**
 * Copies the plain card fields directly and delegates accountType, cvmMethod and panEntryMode to
 * their own helpers, each of which builds a fresh Pos object from value and description.
 */
private fun mapCard(card: TransactionResponse.TransactionData.Card): PosTransactionResponse.TransactionData.Card {
    val posCard = PosTransactionResponse.TransactionData.Card()
    posCard.binNumber = card.binNumber
    posCard.cardholderName = card.cardholderName
    posCard.maskedPan = card.maskedPan
    posCard.scheme = card.scheme
    posCard.accountType = mapAccountType(card.accountType as TransactionResponse.TransactionData.Card.AccountType)
    posCard.cvmMethod = mapCvmMethod(card.cvmMethod as TransactionResponse.TransactionData.Card.CvmMethod)
    posCard.panEntryMode = mapPanEntry(card.panEntryMode as TransactionResponse.TransactionData.Card.PanEntryMode)
    posCard.productType = card.productType
    return posCard
}

private fun mapPanEntry(accType: TransactionResponse.TransactionData.Card.PanEntryMode): PosTransactionResponse.TransactionData.Card.PanEntryMode {
    val posPanEntry = PosTransactionResponse.TransactionData.Card.PanEntryMode()
    posPanEntry.value = accType.value
    posPanEntry.description = accType.description
    return posPanEntry
}

private fun mapCvmMethod(accType: TransactionResponse.TransactionData.Card.CvmMethod): PosTransactionResponse.TransactionData.Card.CvmMethod {
    val posCvmMethod = PosTransactionResponse.TransactionData.Card.CvmMethod()
    posCvmMethod.value = accType.value
    posCvmMethod.description = accType.description
    return posCvmMethod
}

private fun mapAccountType(accType: TransactionResponse.TransactionData.Card.AccountType): PosTransactionResponse.TransactionData.Card.AccountType {
    val posCardType = PosTransactionResponse.TransactionData.Card.AccountType()
    posCardType.value = accType.value
    posCardType.description = accType.description
    return posCardType
}

/**
 * Only name, city and countryCode are carried over into the new Pos merchant; any other merchant
 * data is left out.
 */
private fun mapMerchant(mapMerchant: TransactionResponse.TransactionData.Merchant): PosTransactionResponse.TransactionData.Merchant {
    val posMerchant = PosTransactionResponse.TransactionData.Merchant()
    posMerchant.name = mapMerchant.name
    posMerchant.city = mapMerchant.city
    posMerchant.countryCode = mapMerchant.countryCode
    return posMerchant
}

/**
 * Side effect: the passed summary's merchant.clientReferenceId is overwritten with
 * AppDataConfig.clientMerchantReferenceId, and the caller sees that change after this returns.
 */
fun transSummaryToTransaction(summary: TransactionSummary): PosTransactionSummary {
    // The client merchant reference must be set before the summary is serialized below
    summary.apply {
        merchant.clientReferenceId = AppDataConfig.clientMerchantReferenceId
    }
    // Arguments are positional, so their order must match the PosTransactionSummary constructor.
    // The serial number is read from the connected terminal info on every call. The Gson step
    // serializes the now-updated summary and parses it back as a HashMap, so nested objects become
    // nested maps. Under Gson's untyped parsing, numbers such as an amount of 500 arrive as the
    // Double 500.0.
    return PosTransactionSummary(
        summary.amount,
        summary.otherAmount,
        mapCurrencyCode(summary.currencyCode),
        summary.referenceId,
        summary.transactionId,
        summary.isApproved,
        summary.transactionResult,
        summary.rrn,
        summary.transactionTime,
        ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString(),
        mapTransactionType(summary.transactionType),
        Gson().fromJson(
            Gson().toJson(summary),
            object : TypeToken<HashMap<String, Any>>() {}.type
        ),
        summary.posData
    )

}

/**
 * Builds a new list in input order, one PosTransactionResult per TransactionItem; an empty input
 * gives an empty list, and the input list itself is not changed.
 */
fun transactionApiToPosTransaction(listOfTransactions: MutableList<TransactionItem>): MutableList<PosTransactionResult> {
    val posTransactionsList = mutableListOf<PosTransactionResult>()
    listOfTransactions.let { list ->
        for (apiTransObj in list) {
            // Positional arguments follow the PosTransactionResult constructor. The amount is
            // narrowed with toInt, and several fields are turned into strings. A null refundable
            // is sent as false. Each item is also attached whole as a Gson-built String-to-Any
            // map, like the summary payload above.
            val posTrans = PosTransactionResult(
                apiTransObj.extRef.toString(),
                apiTransObj.transId.toString(),
                apiTransObj.longTranAmount.toInt(),
                apiTransObj.transResult.toString(),
                apiTransObj.transType.toString(),
                apiTransObj.isApproved,
                apiTransObj.ftDate.toString(),
                apiTransObj.transDate,
                Gson().fromJson(
                    Gson().toJson(apiTransObj),
                    object : TypeToken<HashMap<String, Any>>() {}.type
                ),
                apiTransObj.voidable,
                apiTransObj.refundable ?: false
            )
            posTransactionsList.add(posTrans)
        }
    }
    return posTransactionsList
}

/**
 * Maps each intent error to a short label, and many codes share one. For example, API_ERROR,
 * INVALID_AMOUNT and TERMINAL_NOT_SETUP all give Error, and both CODE_CANCELLED and
 * USER_CANCEL_TRANSACTION give Transaction cancelled. With no else branch, the when must list
 * every IntentErrorCode constant, so a new constant fails compilation here until it is given a
 * label.
 */
fun parseIntentErrorCodeAndReturnValidMessage(errorCode: IntentErrorCode): String {
    return when (errorCode) {
        IntentErrorCode.APP_NOT_FOUND -> "Error"
        IntentErrorCode.NO_INPUT_DATA_RECEIVED_VIA_INTENT -> "Error"
        IntentErrorCode.UN_AUTHORIZED_ACTION_TO_PAYMENT_APP -> "Not allowed"
        IntentErrorCode.USER_LOGIN_CANCELLED -> "Aborted"
        IntentErrorCode.TRANSACTION_LOOKUP_CANCELLED -> "Aborted"
        IntentErrorCode.USER_CANCEL_TRANSACTION -> "Transaction cancelled"
        IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP -> "Error"
        IntentErrorCode.API_ERROR -> "Error"
        IntentErrorCode.INVALID_LIMIT -> "Error"
        IntentErrorCode.INVALID_AMOUNT -> "Error"
        IntentErrorCode.INVALID_TRANSACTION_ID -> "Error"
        IntentErrorCode.CODE_UNAUTHORIZED -> "Unauthorized"
        IntentErrorCode.CODE_ERROR -> "Error"
        IntentErrorCode.CODE_RETRY -> "Retry"
        IntentErrorCode.CODE_FALLBACK -> "Error"
        IntentErrorCode.CODE_SEE_PHONE -> "Alert"
        IntentErrorCode.CODE_DECLINED -> "Declined"
        IntentErrorCode.CODE_TIMEOUT -> "Timeout"
        IntentErrorCode.CODE_CANCELLED -> "Transaction cancelled"
        IntentErrorCode.CODE_TERMINATED -> "Declined"
        IntentErrorCode.CODE_SERVER_ERROR -> "Error"
        IntentErrorCode.CODE_UNSUPPORTED -> "Unsupported"
        IntentErrorCode.CODE_NETWORK_ERROR -> "Error"
        IntentErrorCode.INVALID_TRANSACTION_LOOKUP_PARAM -> "Error"
        IntentErrorCode.INVALID_TERMINAL_DATE_TIME_ZONE -> "Error"
        IntentErrorCode.INVALID_INPUT_DATA_RECEIVED_VIA_INTENT -> "Error"
        IntentErrorCode.TERMINAL_NOT_SETUP -> "Error"
    }
}
