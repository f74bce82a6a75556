/*
 * Turns transaction records from three sources into the TransactionItem shown by the transaction
 * screens: the transaction API result, a TransactionSummary and a RefundTransactionResponse. Each
 * converter also produces a ReceiptData. It fills the receipt from the record plus terminal and
 * merchant settings, which it reads at call time from ConnectedTerminalConfig and AppDataConfig,
 * and stores it as a Gson JSON string in printReceiptString. Shared private helpers supply the
 * fallbacks: nullCheck turns missing text into "NA", getIsApproved decides approval from the
 * result string, and merchantAddress wraps the merchant address for the receipt. getCvmValue and
 * getPanEntryMode turn API codes into printable labels and are public.
 */
package com.callabex.paymentapp.casting

import com.callabex.common.utils.DateUtils
import com.callabex.commonuilib.screens.transaction.TerminalStatus
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.paymentapp.repository.model.network.response.settings.Merchant
import com.callabex.paymentapp.repository.model.refund.RefundTransactionResponse
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionSummary
import com.callabex.transactionstate.network.model.transaction.response.TransactionResp
import com.google.gson.Gson
import java.util.Date

/**
 * Holds only a companion object, so the converters are called as TypeCast.transApiToTransItem and
 * so on, without creating an instance.
 */
class TypeCast {
    companion object {
        /**
         * Maps one API transaction result field by field. Missing text fields become "NA" through
         * nullCheck, amounts are copied as they are, and transApiToReceiptData builds the receipt
         * JSON from the same result.
         */
        fun transApiToTransItem(transApi: TransactionResp.Result): TransactionItem {
            // Known transaction type codes get display labels, and any other value, null included,
            // passes through unchanged; the receipt instead prints unknown types as REFUND. The
            // merchant name falls back on null only, so an empty tradingName stays empty here.
            // Composed fields read "NA ****NA" or "NA - NA" when their parts are missing. The
            // tip's toString() must be a whole number such as "150", or toLong throws
            // NumberFormatException.
            return TransactionItem(
                transId = transApi.id.nullCheck(),
                extRef = transApi.id.nullCheck(),
                transDate = transApi.createdDate?.let {
                    // The let and the elvis below together fall back to the current time when
                    // createdDate is null or when getDateFromString yields null for it.
                    DateUtils.getDateFromString(it, "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'")
                } ?: Date(),
                ftTime = transApi.createdDate?.let {
                    // This and the next format call run only when createdDate is present, so
                    // ftTime and ftDate stay null otherwise.
                    DateUtils.changeDateFormat(it, "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", "HH:mm")
                },
                ftDate = transApi.createdDate?.let {
                    DateUtils.changeDateFormat(it, "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", "yyyy/MM/dd, HH:mm")
                },
                transType = when (transApi.transactionType) {
                    "goods_and_services" -> "Sale"
                    "refund" -> "Refund"
                    "goods_and_services_with_cashback" -> "Sale with cashback"
                    else -> transApi.transactionType
                },
                transResult = transApi.transactionResult.nullCheck(),
                ftTransAmount = AmountTextWatcher.getThousandFormattedLong(transApi.amount, ConnectedTerminalConfig.currencySymbol),
                longTranAmount = transApi.amount,
                longOtherAmount = transApi.otherAmount,
                chargeMethod = transApi.chargeMethod.nullCheck(),
                lastFourDigit = transApi.panLastFourDigits.nullCheck(),
                tranIconDrawable = null,
                actionType = 0,
                scheme = transApi.scheme.nullCheck(),
                isApproved = getIsApproved(transApi.transactionResult ?: ""),
                merchantName = (transApi.merchant?.tradingName ?: transApi.merchant?.name ?: "").nullCheck(),
                cardName = transApi.cardholderName.nullCheck(),
                cardCustomPan = transApi.scheme.nullCheck() + " ****" + transApi.panLastFourDigits.nullCheck(),
                transDescription = "NA",
                authorisation = transApi.isoResponseCode.nullCheck() + " - " + transApi.isoResponseCodeDescription.nullCheck(),
                printReceiptString = transApiToReceiptData(transApi),
                currencySign = ConnectedTerminalConfig.currencySymbol,
                voidableUntilTime = transApi.voidableUntilTime?.let {
                    // The elvis sits inside the let. A null voidableUntilTime therefore leaves the
                    // field null, while a value that yields no date becomes the current time. This
                    // string is read with one fraction digit, unlike createdDate.
                    DateUtils.getDateFromString(it, "yyyy-MM-dd'T'HH:mm:ss.S'Z'") ?: Date()
                },
                referenceId = transApi.referenceId,
                rrn = transApi.rrn,
                appId = transApi.applicationId,
                voidable = transApi.voidable,
                tipAmount = if (transApi.posData?.get("tipAmount") == null) 0 else transApi.posData?.get("tipAmount").toString().toLong(),
                state = transApi.merchant?.regionCode ?: "",
                country = transApi.merchant?.countryCode ?: "",
                city = transApi.merchant?.city ?: "",
                street = transApi.merchant?.address ?: "",
                postalCode = transApi.merchant?.postalCode ?: "",
                merchantTransactionId = transApi.posData?.get("merchantTransactionId")?.toString(),
                createdAt = transApi.createdDate,
                productType = transApi.cardType
            )
        }

        /**
         * Builds the printable receipt for an API result and returns it as JSON. Fields use the
         * same "NA" fallback, but several labels are cleaned: "na" or "not provided" in any letter
         * case is blanked. Because nullCheck has already turned null into "NA", a missing value is
         * blanked too.
         */
        private fun transApiToReceiptData(transApi: TransactionResp.Result): String {
            val receiptData = ReceiptData()
            receiptData.isOriginal = false
            receiptData.transactionID = transApi.id.nullCheck()
            // Unlike transApiToTransItem, an empty tradingName falls back to name here, since
            // isNullOrEmpty is tested instead of null alone.
            receiptData.merchantName = (if (transApi.merchant?.tradingName.isNullOrEmpty()) transApi.merchant?.name ?: "" else transApi.merchant?.tradingName
                    ?: "").nullCheck()
            receiptData.merchantId = transApi.mid.nullCheck()
            receiptData.terminalId = transApi.tid.nullCheck()
            receiptData.auth = transApi.authorizationId.nullCheck()
            receiptData.cardBin = transApi.binNumber.nullCheck()
            receiptData.cardPan = transApi.panLastFourDigits.nullCheck()
            receiptData.responseCode = transApi.isoResponseCode.nullCheck()
            receiptData.responseCodeMessage = transApi.isoResponseCodeDescription.nullCheck()

            // For example, a null applicationId becomes "NA", which lowercases to "na" and so
            // prints as empty. "Not Provided" is blanked the same way.
            receiptData.aid = transApi.applicationId.nullCheck().let {
                if (it.lowercase() == "na" || it.lowercase() == "not provided")
                    ""
                else
                    it
            }
            receiptData.applicationName = transApi.applicationName.nullCheck().let {
                if (it.lowercase() == "na" || it.lowercase() == "not provided")
                    ""
                else
                    it
            }

            // Currency comes from the connected terminal's settings, not from the transaction.
            receiptData.currency = ConnectedTerminalConfig.currencyCodeObject
            // The receipt amount excludes otherAmount. Amount 1500 with otherAmount 500 prints
            // 1000, and the 500 is listed separately on the next line.
            receiptData.amount = transApi.amount - (transApi.otherAmount)
            receiptData.otherAmount = transApi.otherAmount
            // The stored tip's toString() must read as a whole number, otherwise toLong throws and
            // no receipt is built.
            receiptData.tip = if (transApi.posData?.get("tipAmount") == null) 0 else transApi.posData?.get("tipAmount").toString().toLong()
            receiptData.rrn = transApi.rrn.nullCheck()
            receiptData.scheme = transApi.scheme.nullCheck().let {
                if (it.lowercase() == "na" || it.lowercase() == "not provided")
                    ""
                else
                    it
            }
            receiptData.cardHolderName = transApi.cardholderName.nullCheck()
            receiptData.isApproved = getIsApproved(transApi.transactionResult ?: "")
            // A null createdDate is passed as an empty string, so the result depends on how
            // DateUtils.changeDateFormat handles input that does not match the pattern.
            receiptData.transactionDateTime = DateUtils.changeDateFormat(
                    transApi.createdDate ?: "",
                    "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'",
                    "yyyy/MM/dd HH:mm"
            )
            receiptData.tvr = transApi.terminalVerificationResult.nullCheck()
            receiptData.tsi = transApi.transactionStatusInformation.nullCheck()
            // Any type other than the two sale codes, null or unknown included, is printed as
            // REFUND.
            receiptData.transactionType = when (transApi.transactionType) {
                "goods_and_services" -> "SALE"
                "goods_and_services_with_cashback" -> "SALE WITH CASHBACK"
                else -> "REFUND"
            }.toString()
            // The blanked code is then mapped to its label. An empty string has no entry in the
            // map and comes back empty.
            receiptData.posEntryMode = getPanEntryMode(
                    transApi.panEntryMode.nullCheck().let {
                        if (it.lowercase() == "na" || it.lowercase() == "not provided")
                            ""
                        else
                            it
                    }
            )
            receiptData.pinStatement = getCvmValue(
                    transApi.cvmMethod.nullCheck().let {
                        if (it.lowercase() == "na" || it.lowercase() == "not provided")
                            ""
                        else
                            it
                    }
            )
            // cvmType is built from the raw cvmMethod with only null replaced by an empty string,
            // so "na" or "not provided" reach buildCVMType unchanged.
            receiptData.cvmType = Transaction.buildCVMType(transApi.cvmMethod ?: "")
            receiptData.transactionResult = transApi.transactionResult ?: ""
            receiptData.serialNumber = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber
            // The address comes from the locally configured merchant, not from transApi.merchant,
            // and is null when no merchant info is set.
            receiptData.address = merchantAddress(AppDataConfig.merchantInfo)
            // Table and waiter numbers default to empty text, while orderID below stays null when
            // absent.
            receiptData.tableNumber = if (transApi.posData?.get("tableNumber") == null) "" else transApi.posData?.get("tableNumber").toString()
            receiptData.waiterNumber = if (transApi.posData?.get("waiterNumber") == null) "" else transApi.posData?.get("waiterNumber").toString()
            receiptData.orderID = if (transApi.posData?.get("merchantTransactionId") == null) null else transApi.posData?.get("merchantTransactionId").toString()

            // A new Gson instance serializes the whole ReceiptData. The resulting string is what
            // TransactionItem carries as printReceiptString.
            return Gson().toJson(receiptData)
        }

        /**
         * Only null is replaced; empty or blank text is returned unchanged.
         */
        private fun String?.nullCheck(): String {
            return this ?: "NA"
        }

        /**
         * Only the exact lowercase value "approved_confirmed" counts as approved. Callers pass an
         * empty string for null, which is not approved.
         */
        private fun getIsApproved(transactionResult: String): Boolean {
            return transactionResult == "approved_confirmed"
        }

        // Joins the address parts, starting a new line whenever the current line would exceed maxWidth
        private fun merchantAddress(merchantInfo: Merchant?): String? {
            // With no merchant settings there is no address to print.
            if (merchantInfo == null)
                return null

            // Take street "10 Main Street", city "Springfield", state "Region", country "Country"
            // and postal code "1234". The state check sees 29 + 6 = 35, not over the limit, so the
            // first line grows to "10 Main Street, Springfield, Region, " (37 characters). The
            // country check then sees 37 + 7 = 44, so the line is trimmed to end at "Region,", and
            // "Country, 1234" forms the second line.
            val maxWidth = 35

            var address = ""
            merchantInfo.street?.let {
                address += "$it, "
            }
            merchantInfo.city?.let {
                // Only the street can precede this check, so the whole string's length equals the
                // current line's. Each check counts the field alone, without its ", " suffix, so a
                // line may run two characters past the limit.
                if (address.length + it.length > maxWidth) address = "${address.trim()}\n"
                address += "$it, "
            }
            merchantInfo.state?.let {
                // Splitting on "\n" and taking the last piece measures only the line being built,
                // since earlier lines are already fixed.
                if (address.split("\n").last().length + it.length > maxWidth) address = "${address.trim()}\n"
                address += "$it, "
            }
            merchantInfo.country?.let {
                if (address.split("\n").last().length + it.length > maxWidth) address = "${address.trim()}\n"
                address += "$it, "
            }
            merchantInfo.postalCode?.let {
                if (address.split("\n").last().length + it.length > maxWidth) address = "${address.trim()}\n"
                // The postal code gets no trailing separator, being the last part.
                address += it
            }
            // trim removes the trailing space left after a separator and leaves inner line breaks
            // untouched.
            address = address.trim()
            if (address.endsWith(",")) // This occurs when the last field on the address is null
                address = address.substring(0, address.length - 1)

            // When every part is null the address is empty and null is returned.
            return if (address == "") return null else address
        }

        /**
         * Converts a stored summary. Rather than building the receipt field by field, it
         * serializes the summary's own receiptData after adding address, serial number and order
         * ID.
         */
        fun transSummaryToTransItem(transSummary: TransactionSummary): TransactionItem {
            // Summary times are read without fraction digits or zone marker, and a null parse
            // result makes transDate the current time. Descriptions such as "Goods and Services"
            // get short labels, and others pass through unchanged. voidableUntilTime is set to the
            // current time, the three mobile money fields are kept only when isMomoRequest is
            // true, and tipAmount is 0.
            return TransactionItem(
                    transId = transSummary.transactionId.nullCheck(),
                    extRef = transSummary.transactionId.nullCheck(),
                    transDate = DateUtils.getDateFromString(transSummary.transactionTime, "yyyy-MM-dd'T'HH:mm:ss") ?: Date(),
                    ftTime = DateUtils.changeDateFormat(transSummary.transactionTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"),
                    ftDate = DateUtils.changeDateFormat(transSummary.transactionTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd, HH:mm"),
                    transType = (when (transSummary.transType.description) {
                        "Goods and Services" -> "Sale"
                        "Goods and Services with Cashback" -> "Sale with cashback"
                        "refund" -> "Refund"
                        else -> transSummary.transType.description
                    }),
                    transResult = transSummary.transactionResult,
                    ftTransAmount = AmountTextWatcher.getThousandFormattedLong(transSummary.amount, ConnectedTerminalConfig.currencySymbol),
                    longTranAmount = transSummary.amount,
                    longOtherAmount = transSummary.otherAmount,
                    chargeMethod = "Charge Method",
                    lastFourDigit = "Last four digit",
                    tranIconDrawable = null,
                    actionType = 0,
                    scheme = transSummary.card.scheme.nullCheck(),
                    isApproved = getIsApproved(transSummary.transactionResult),
                    merchantName = (transSummary.merchant.tradingName ?: transSummary.merchant.name).nullCheck(),
                    cardName = transSummary.card.cardholderName.nullCheck(),
                    cardCustomPan = transSummary.card.maskedPan.nullCheck(),
                    transDescription = transSummary.transType.description.nullCheck(),
                    authorisation = transSummary.responseCode.value + " - " + transSummary.responseCode.description,
                    printReceiptString = Gson().toJson(transSummary.receiptData.apply{
                        // apply writes into the summary's own receiptData object, so the summary
                        // keeps these changes. The address is replaced only when local merchant
                        // settings yield one; otherwise the existing address stays.
                        merchantAddress(AppDataConfig.merchantInfo)?.let {
                            address = it
                        }
                        // The serial number is read from
                        // ConnectedTerminalConfig.funConnectTerminalInfo() at call time, not from
                        // the summary.
                        serialNumber = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString()
                        // The order ID is taken from posData without conversion and is null when
                        // posData or the key is missing.
                        orderID = transSummary.posData?.get("merchantTransactionId")
                    }),
                    currencySign = ConnectedTerminalConfig.currencySymbol,
                    voidableUntilTime = Date(),
                    qrReceiptUrl = transSummary.qrReceiptUrl,
                    referenceId = transSummary.referenceId,
                    isMomoRequest = transSummary.isMomoRequest,
                    momoMsidn = if (transSummary.isMomoRequest) transSummary.momoMsidn else null,
                    networkProvider = if (transSummary.isMomoRequest) transSummary.networkProvider else null,
                    promt = if (transSummary.isMomoRequest) transSummary.promt else null,
                    rrn = transSummary.rrn,
                    voidable = transSummary.voidable,
                    terminalStatus = getTerminalStatus(transSummary),
                    tipAmount = 0L,
                    transactionResponseCodeValue = transSummary.responseCode.value,
                    cardHmac = transSummary.card.cardHmac.nullCheck(),
                    createdAt = transSummary.transactionTime,
                    productType = transSummary.card.productType.nullCheck()
            )
        }

        /**
         * Copies the five status fields into a new TerminalStatus, so the item holds its own
         * status instance rather than the summary's.
         */
        private fun getTerminalStatus(transactionSummary: TransactionSummary): TerminalStatus {
            val terminalStatus = TerminalStatus()
            with(terminalStatus) {
                this.configRequired = transactionSummary.terminalStatus.configRequired
                this.rkiRequired = transactionSummary.terminalStatus.rkiRequired
                this.appUpdateRequired = transactionSummary.terminalStatus.appUpdateRequired
                this.firmwareUpdateRequired = transactionSummary.terminalStatus.firmwareUpdateRequired
                this.loadedConfigSha256 = transactionSummary.terminalStatus.loadedConfigSha256
            }
            return terminalStatus
        }

        /**
         * Turns a CVM code into its receipt label by a plain map lookup. A key without an entry,
         * including an empty string, is returned unchanged, and the map is rebuilt on each call.
         */
        fun getCvmValue(key: String): String{

            val cvmMap = mapOf(
                    "not_set" to "Not set",
                    "fail_cvm" to "Fail CVM",
                    "offline_plaintext_pin" to "Offline plaintext pin",
                    "online_pin" to "Online pin",
                    "offline_plain_text_pin_and_signature" to "Offline plain text pin and signature",
                    "offline_enciphered_pin" to "Offline enciphered pin",
                    "offline_enciphered_pin_and_signature" to "Offline enciphered pin and signature",
                    "paper_based_signature_only" to "Paper based signature only",
                    "no_cvm_required" to "No CVM Required",
                    "no_cvm_performed" to "No CVM Performed",
                    "-1" to "1",
                    "0" to "0",
                    "1" to "1",
                    "2" to "2",
                    "3" to "3",
                    "4" to "4",
                    "5" to "5",
                    "30" to "30",
                    "31" to "31",
                    "63" to "63"
            )

            return cvmMap[key] ?: key
        }

        /**
         * Uses the same lookup with fallback for PAN entry codes; four codes have labels and any
         * other key is returned as it is.
         */
        fun getPanEntryMode(key: String): String{

            var cvmMap = mapOf(
                    "mag_stripe_with_cvv" to "Mag Stripe with CVV",
                    "chip_with_cvv" to "Chip with CVV",
                    "mag_stripe_fallback" to "Mag Stripe Fallback",
                    "contactless_icc" to "Contactless ICC"
            )

            return cvmMap[key] ?: key
        }


        /**
         * Converts a refund response. Most fields are copied as nullable values, without the "NA"
         * fallback the other converters use, and refundToReceiptData supplies the receipt.
         */
        fun toTransactionItem(response: RefundTransactionResponse): TransactionItem {
            // The card amount object supplies both the preformatted display text and the numeric
            // amount, which defaults to 0 when absent.
            val amountData = response.cardTransactionData?.amount
            response.refundBalanceData?.amount

            // lastFourDigit takes the last four characters of the masked PAN, so
            // "411111******1234" gives "1234". actionType is 0 without a transaction type. A null
            // transactionTime is parsed as an empty string, and transDate falls back to the
            // current time if no date results. voidable is false and voidableUntilTime is the
            // current time.
            return TransactionItem(
                transId = response.transactionId,
                extRef = response.referenceId,
                transDate = DateUtils.getDateFromString(response.transactionTime ?: "", "yyyy-MM-dd'T'HH:mm:ss")
                    ?: Date(),
                ftTime = DateUtils.changeDateFormat(response.transactionTime ?: "", "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"),
                ftDate = DateUtils.changeDateFormat(response.transactionTime ?: "", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd, HH:mm"),
                transType = response.transactionType?.description,
                transResult = response.transactionResult,
                ftTransAmount = amountData?.displayValue,
                longTranAmount = amountData?.amount ?: 0L,
                longOtherAmount = 0L,
                chargeMethod = response.paymentMethod,
                lastFourDigit = response.cardTransactionData?.card?.maskedPan?.takeLast(4),
                tranIconDrawable = null,
                actionType = response.transactionType?.value ?: 0,
                scheme = response.cardTransactionData?.card?.scheme,
                isApproved = getIsApproved(response.transactionResult ?: ""),
                merchantName = response.cardTransactionData?.merchant?.name,
                cardName = response.cardTransactionData?.card?.scheme,
                cardCustomPan = response.cardTransactionData?.card?.maskedPan,
                transDescription = response.responseCode?.description,
                authorisation = response.cardTransactionData?.approvalCode,
                printReceiptString = refundToReceiptData(response),
                currencySign = ConnectedTerminalConfig.currencySymbol,
                voidableUntilTime = Date(),
                qrReceiptUrl = "",
                referenceId = response.referenceId,
                isMomoRequest = false,
                momoMsidn = null,
                networkProvider = null,
                promt = null,
                rrn = response.cardTransactionData?.rrn,
                appId = null,
                voidable = false,
                terminalStatus = null,
                tipAmount = null,
                state = null,
                country = response.cardTransactionData?.merchant?.countryCode,
                city = response.cardTransactionData?.merchant?.city,
                street = null,
                postalCode = null,
                cardBankName = response.cardTransactionData?.card?.bankName,
                transactionResultDescription = response.responseCode?.description,
                transactionResponseCodeValue = response.responseCode?.value,
                merchantTransactionId = response.cardTransactionData?.traceId,
                cardHmac = null,
                createdAt = response.transactionTime,
                productType = response.cardTransactionData?.card?.productType
            )
        }

        /**
         * Builds the refund receipt JSON with the same field layout as transApiToReceiptData.
         * Fields the refund response does not provide, such as AID, TVR, TSI, table and waiter
         * numbers, are set to empty text, since nullCheck changes only null. otherAmount and tip
         * are 0.
         */
        private fun refundToReceiptData(response: RefundTransactionResponse): String {
            val receiptData = ReceiptData().apply {
                isOriginal = false
                transactionID = response.transactionId.nullCheck()
                // An empty or missing merchant name becomes "", and nullCheck leaves that
                // unchanged, so this field never prints "NA".
                merchantName = (if (response.cardTransactionData?.merchant?.name.isNullOrEmpty()) "" else response.cardTransactionData?.merchant?.name
                    ?: "").nullCheck()
                merchantId = response.cardTransactionData?.mid.nullCheck()
                terminalId = response.cardTransactionData?.tid.nullCheck()
                auth = response.cardTransactionData?.approvalCode.nullCheck()
                cardBin = response.cardTransactionData?.card?.binNumber.nullCheck()
                // Yields "NA" when no masked PAN is present.
                cardPan = response.cardTransactionData?.card?.maskedPan?.takeLast(4).nullCheck()
                responseCode = response.responseCode?.value.nullCheck()
                responseCodeMessage = response.responseCode?.description.nullCheck()
                aid = "".nullCheck()
                applicationName = "".nullCheck()
                currency = ConnectedTerminalConfig.currencyCodeObject
                amount = response.cardTransactionData?.amount?.amount ?: 0L
                otherAmount = 0L
                tip = 0L
                rrn = response.cardTransactionData?.rrn.nullCheck()
                scheme = response.cardTransactionData?.card?.scheme.nullCheck()
                cardHolderName = response.cardTransactionData?.card?.cardholderName.nullCheck()
                isApproved = getIsApproved(response.transactionResult ?: "")
                // Read with the same fraction-free pattern as the refund item's dates.
                transactionDateTime = DateUtils.changeDateFormat(
                    response.transactionTime ?: "",
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "yyyy/MM/dd HH:mm"
                )
                tvr = "".nullCheck()
                tsi = "".nullCheck()
                // The description is lowercased before comparison, so "Goods_And_Services" also
                // prints SALE. Anything else, null included, prints REFUND.
                transactionType = when (response.transactionType?.description?.lowercase()) {
                    "goods_and_services" -> "SALE"
                    "goods_and_services_with_cashback" -> "SALE WITH CASHBACK"
                    else -> "REFUND"
                }
                // Unlike the API receipt, the description is used directly, without blanking "na"
                // or "not provided".
                posEntryMode = getPanEntryMode(
                    response.cardTransactionData?.card?.panEntryMode?.description ?: ""
                )
                pinStatement = getCvmValue(response.cardTransactionData?.card?.cvmMethod?.description ?: "")
                cvmType = Transaction.buildCVMType(response.cardTransactionData?.card?.cvmMethod?.description ?: "")
                transactionResult = response.transactionResult ?: ""
                serialNumber = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber
                address = merchantAddress(AppDataConfig.merchantInfo)
                tableNumber = "".nullCheck()
                waiterNumber = "".nullCheck()
                // orderID stays null unless posData holds a merchantTransactionId.
                orderID = if (response.posData?.get("merchantTransactionId") == null) null else response.posData.get("merchantTransactionId").toString()
            }
            return Gson().toJson(receiptData)
        }
    }
}
