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

class TypeCast {
    companion object {
        /**
         * Maps a transaction from the list API into a TransactionItem. Missing text fields become
         * "NA", and the receipt is built from the same record.
         */
        fun transApiToTransItem(transApi: TransactionResp.Result): TransactionItem {
            return TransactionItem(
                id = transApi.id.nullCheck(),
                key = transApi.id.nullCheck(),
                createdDate = transApi.createdDate?.let {
                    // A missing or unparseable creation time falls back to the current time, so
                    // the item always has a date.
                    DateUtils.getDateFromString(it, "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'")
                } ?: Date(),
                createdDateHour = transApi.createdDate?.let {
                    DateUtils.changeDateFormat(it, "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", "HH:mm")
                },
                createdDateFormatted = transApi.createdDate?.let {
                    DateUtils.changeDateFormat(it, "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", "YYYY/MM/dd, HH:mm")
                },
                transactionType = when (transApi.transactionType) {
                    "goods_and_services" -> "Sale"
                    "refund" -> "Refund"
                    "goods_and_services_with_cashback" -> "Sale with cashback"
                    else -> transApi.transactionType
                },
                transactionStatus = transApi.transactionResult.nullCheck(),
                dynamicPrice = AmountTextWatcher.getThousandFormattedLong(transApi.amount, ConnectedTerminalConfig.currencySymbol),
                amount = transApi.amount,
                tipAmount = transApi.otherAmount,
                cardAuthMethodString = transApi.chargeMethod.nullCheck(),
                cardLastFourDigit = transApi.panLastFourDigits.nullCheck(),
                cardAuthMethod = null,
                transactionTypeCode = 0,
                cardScheme = transApi.scheme.nullCheck(),
                isAuthMethodApproved = getIsApproved(transApi.transactionResult ?: ""),
                merchantName = (transApi.merchant?.tradingName ?: transApi.merchant?.name ?: "").nullCheck(),
                nameOnCard = transApi.cardholderName.nullCheck(),
                cardPAN = transApi.scheme + " ****" + transApi.panLastFourDigits,
                status = "NA",
                responseInfo = transApi.isoResponseCode.nullCheck() + " - " + transApi.isoResponseCodeDescription.nullCheck(),
                receiptInfo = transApiToReceiptData(transApi),
                terminalCurrency = ConnectedTerminalConfig.currencySymbol,
                updatedAt = transApi.voidableUntilTime?.let {
                    // Only the parse failure falls back to now. A null voidableUntilTime leaves
                    // updatedAt null.
                    DateUtils.getDateFromString(it, "yyyy-MM-dd'T'HH:mm:ss.S'Z'") ?: Date()
                },
                referenceId = transApi.referenceId,
                rrn = transApi.rrn,
                applicationId = transApi.applicationId,
                voidable = transApi.voidable,
                tip = if (transApi.posData?.get("tipAmount") == null) 0 else transApi.posData?.get("tipAmount").toString().toLong(),
                subMerchantRegion = transApi.merchant?.regionCode ?: "",
                subMerchantCountry = transApi.merchant?.countryCode ?: "",
                subMerchantCity = transApi.merchant?.city ?: "",
                subMerchantAddress = transApi.merchant?.address ?: "",
                subMerchantPostalCode = transApi.merchant?.postalCode ?: "",
                merchantGivenTxnId = transApi.posData?.get("merchantTransactionId")?.toString(),
                merchantCreatedDate = transApi.createdDate,
                transferedToFavour = transApi.cardType
            )
        }

        /**
         * Builds the receipt for a list API transaction and returns it as JSON. Missing text
         * fields become "NA", and placeholder values are blanked.
         */
        private fun transApiToReceiptData(transApi: TransactionResp.Result): String {
            val receiptData = ReceiptData()
            receiptData.original = false
            receiptData.transactionID = transApi.id.nullCheck()
            // The trading name is used unless it is null or empty. The list item's merchantName
            // above only falls back when tradingName is null.
            receiptData.merchantName = (if (transApi.merchant?.tradingName.isNullOrEmpty()) transApi.merchant?.name ?: "" else transApi.merchant?.tradingName
                    ?: "").nullCheck()
            receiptData.merchantId = transApi.mid.nullCheck()
            receiptData.terminalId = transApi.tid.nullCheck()
            receiptData.auth = transApi.authorizationId.nullCheck()
            receiptData.cardBin = transApi.binNumber.nullCheck()
            receiptData.cardPan = transApi.panLastFourDigits.nullCheck()
            receiptData.responseCode = transApi.isoResponseCode.nullCheck()
            receiptData.responseCodeMessage = transApi.isoResponseCodeDescription.nullCheck()

            // The check also catches the "NA" that nullCheck gives for a null field, so a missing
            // or placeholder application id is printed blank rather than as "NA". The same filter
            // guards applicationName, scheme, panEntryMode and cvmMethod below.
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

            receiptData.currency = ConnectedTerminalConfig.currencyCodeObject
            // The receipt amount leaves out the other amount, which is kept in its own field. For
            // example, amount 1500 with otherAmount 500 prints 1000.
            receiptData.amount = transApi.amount - (transApi.otherAmount)
            receiptData.otherAmount = transApi.otherAmount
            // The posData value must print as a whole number, because toLong() throws on anything
            // else, such as "12.5".
            receiptData.tip = if (transApi.posData?.get("tipAmount") == null) 0 else transApi.posData?.get("tipAmount").toString().toLong()
            receiptData.rrn = transApi.rrn.nullCheck()
            receiptData.scheme = transApi.scheme.nullCheck().let {
                if (it.lowercase() == "na" || it.lowercase() == "not provided")
                    ""
                else
                    it
            }
            receiptData.cardHolderName = transApi.cardholderName.nullCheck()
            receiptData.approved = getIsApproved(transApi.transactionResult ?: "")
            receiptData.transactionDateTime = DateUtils.changeDateFormat(
                    transApi.createdDate ?: "",
                    "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'",
                    "YYYY/MM/dd HH:mm"
            )
            receiptData.tvr = transApi.terminalVerificationResult.nullCheck()
            receiptData.tsi = transApi.transactionStatusInformation.nullCheck()
            // Any type other than the two sale codes, including null, is labelled REFUND. The list
            // label above instead falls back to the raw type.
            receiptData.transactionType = when (transApi.transactionType) {
                "goods_and_services" -> "SALE"
                "goods_and_services_with_cashback" -> "SALE WITH CASHBACK"
                else -> "REFUND"
            }.toString()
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
            // The raw cvmMethod is passed here without the "na"/"not provided" filter; a null
            // becomes "".
            receiptData.cvmType = Transaction.buildCVMType(transApi.cvmMethod ?: "")
            receiptData.transactionResult = transApi.transactionResult ?: ""
            // The serial number comes from the terminal connected at mapping time, not from the
            // transaction.
            receiptData.serialNumber = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber
            // The address comes from the currently stored merchant info. It is null when no
            // merchant info exists or when every part of it is null.
            receiptData.address = merchantAddress(AppDataConfig.merchantInfo)
            receiptData.tableNumber = if (transApi.posData?.get("tableNumber") == null) "" else transApi.posData?.get("tableNumber").toString()
            receiptData.waiterNumber = if (transApi.posData?.get("waiterNumber") == null) "" else transApi.posData?.get("waiterNumber").toString()
            receiptData.orderID = if (transApi.posData?.get("merchantTransactionId") == null) null else transApi.posData?.get("merchantTransactionId").toString()

            // The whole receipt is stored as a JSON string in the item's receiptInfo.
            return Gson().toJson(receiptData)
        }

        /**
         * Replaces only null with "NA". Empty strings are returned unchanged.
         */
        private fun String?.nullCheck(): String {
            return this ?: "NA"
        }

        private fun getIsApproved(transactionResult: String): Boolean {
            // Only an exact, case-sensitive "approved_confirmed" counts as approved. Callers pass
            // "" for a null result, which gives false.
            return transactionResult == "approved_confirmed"
        }

        // Joins the address parts, starting a new line whenever the current line would exceed maxWidth
        private fun merchantAddress(merchantInfo: Merchant?): String? {
            if (merchantInfo == null)
                return null

            val maxWidth = 35

            var tmpAdd = ""
            merchantInfo.street?.let {
                tmpAdd += "$it, "
            }
            merchantInfo.city?.let {
                // No newline exists yet at this point, so measuring the whole string is the same
                // as measuring the last line.
                if (tmpAdd.length + it.length > maxWidth) tmpAdd = "${tmpAdd.trim()}\n"
                tmpAdd += "$it, "
            }
            merchantInfo.state?.let {
                // Only the current last line is measured against maxWidth, and the ", " about to
                // be appended is not counted. For example, "1 Main St, Springfield, " is 24
                // characters, and 24 + 13 for "Massachusetts" is 37, which is over 35. So the line
                // is trimmed to end in "Springfield," and "Massachusetts, " starts a new line.
                if (tmpAdd.split("\n").last().length + it.length > maxWidth) tmpAdd = "${tmpAdd.trim()}\n"
                tmpAdd += "$it, "
            }
            merchantInfo.country?.let {
                if (tmpAdd.split("\n").last().length + it.length > maxWidth) tmpAdd = "${tmpAdd.trim()}\n"
                tmpAdd += "$it, "
            }
            merchantInfo.postalCode?.let {
                if (tmpAdd.split("\n").last().length + it.length > maxWidth) tmpAdd = "${tmpAdd.trim()}\n"
                tmpAdd += it
            }
            tmpAdd = tmpAdd.trim()
            // trim() has already removed the trailing space, so only the comma is left to strip.
            if (tmpAdd.endsWith(",")) // This occurs when the last field on the address is null
                tmpAdd = tmpAdd.substring(0, tmpAdd.length - 1)

            // If every address part is null, the result is null instead of an empty string.
            return if (tmpAdd == "") return null else tmpAdd
        }

        /**
         * Maps a transaction summary into a TransactionItem. It reuses the summary's own receipt
         * data and adds the current address, serial number and order id to it.
         */
        fun transSummaryToTransItem(transSummary: TransactionSummary): TransactionItem {
            return TransactionItem(
                    id = transSummary.transactionId.nullCheck(),
                    key = transSummary.transactionId.nullCheck(),
                    createdDate = DateUtils.getDateFromString(transSummary.transactionTime, "yyyy-MM-dd'T'HH:mm:ss") ?: Date(),
                    createdDateHour = DateUtils.changeDateFormat(transSummary.transactionTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"),
                    createdDateFormatted = DateUtils.changeDateFormat(transSummary.transactionTime, "yyyy-MM-dd'T'HH:mm:ss", "YYYY/MM/dd, HH:mm"),
                    transactionType = (when (transSummary.transType.description) {
                        "Goods and Services" -> "Sale"
                        "Goods and Services with Cashback" -> "Sale with cashback"
                        "refund" -> "Refund"
                        else -> transSummary.transType.description
                    }),
                    transactionStatus = transSummary.transactionResult,
                    dynamicPrice = AmountTextWatcher.getThousandFormattedLong(transSummary.amount, ConnectedTerminalConfig.currencySymbol),
                    amount = transSummary.amount,
                    tipAmount = transSummary.otherAmount,
                    cardAuthMethodString = "Charge Method",
                    cardLastFourDigit = "Last four digit",
                    cardAuthMethod = null,
                    transactionTypeCode = 0,
                    cardScheme = transSummary.card.scheme.nullCheck(),
                    isAuthMethodApproved = getIsApproved(transSummary.transactionResult),
                    merchantName = (transSummary.merchant.tradingName ?: transSummary.merchant.name).nullCheck(),
                    nameOnCard = transSummary.card.cardholderName.nullCheck(),
                    cardPAN = transSummary.card.maskedPan.nullCheck(),
                    status = transSummary.transType.description.nullCheck(),
                    responseInfo = transSummary.responseCode.value + " - " + transSummary.responseCode.description,
                    receiptInfo = Gson().toJson(transSummary.receiptData.apply{
                        // The address is only overwritten when merchant info gives one, so any
                        // address already in the summary's receipt data is kept. apply changes
                        // transSummary.receiptData itself before it is serialised.
                        merchantAddress(AppDataConfig.merchantInfo)?.let {
                            address = it
                        }
                        serialNumber = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString()
                        // This is assigned directly, so a missing merchantTransactionId clears any
                        // existing orderID.
                        orderID = transSummary.posData?.get("merchantTransactionId")
                    }),
                    terminalCurrency = ConnectedTerminalConfig.currencySymbol,
                    updatedAt = Date(),
                    qrReceiptUrl = transSummary.qrReceiptUrl,
                    referenceId = transSummary.referenceId,
                    isMomo = transSummary.isMomoRequest,
                    msisdn = if (transSummary.isMomoRequest) transSummary.momoMsidn else null,
                    networkProvider = if (transSummary.isMomoRequest) transSummary.networkProvider else null,
                    prompt = if (transSummary.isMomoRequest) transSummary.promt else null,
                    rrn = transSummary.rrn,
                    voidable = transSummary.voidable,
                    terminalStatus = getTerminalStatus(transSummary),
                    tip = 0L,
                    statusCode = transSummary.responseCode.value,
                    cardHMAC = transSummary.card.cardHmac.nullCheck(),
                    merchantCreatedDate = transSummary.transactionTime,
                    transferedToFavour = transSummary.card.productType.nullCheck()
            )
        }

        /**
         * Copies the five terminal status flags from the summary into a new TerminalStatus.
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

            // Keys that are not in the map are returned unchanged, so new backend codes still
            // print as raw text.
            return cvmMap[key] ?: key
        }

        fun getPanEntryMode(key: String): String{

            var cvmMap = mapOf(
                    "mag_stripe_with_cvv" to "Mag Stripe with CVV",
                    "chip_with_cvv" to "Chip with CVV",
                    "mag_stripe_fallback" to "Mag Stripe Fallback",
                    "contactless_icc" to "Contactless ICC"
            )

            // Unknown entry modes are returned unchanged, as in getCvmValue.
            return cvmMap[key] ?: key
        }


        /**
         * Maps a refund response into a TransactionItem. Fields the response does not carry are
         * set to fixed defaults.
         */
        fun toTransactionItem(response: RefundTransactionResponse): TransactionItem {
            val amountData = response.cardTransactionData?.amount
            response.refundBalanceData?.amount

            return TransactionItem(
                id = response.transactionId,
                key = response.referenceId,
                createdDate = DateUtils.getDateFromString(response.transactionTime ?: "", "yyyy-MM-dd'T'HH:mm:ss")
                    ?: Date(),
                createdDateHour = DateUtils.changeDateFormat(response.transactionTime ?: "", "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"),
                createdDateFormatted = DateUtils.changeDateFormat(response.transactionTime ?: "", "yyyy-MM-dd'T'HH:mm:ss", "YYYY/MM/dd, HH:mm"),
                transactionType = response.transactionType?.description,
                transactionStatus = response.transactionResult,
                dynamicPrice = amountData?.displayValue,
                amount = amountData?.amount ?: 0L,
                tipAmount = 0L,
                cardAuthMethodString = response.paymentMethod,
                cardLastFourDigit = response.cardTransactionData?.card?.maskedPan?.takeLast(4),
                cardAuthMethod = null,
                transactionTypeCode = response.transactionType?.value ?: 0,
                cardScheme = response.cardTransactionData?.card?.scheme,
                isAuthMethodApproved = getIsApproved(response.transactionResult ?: ""),
                merchantName = response.cardTransactionData?.merchant?.name,
                nameOnCard = response.cardTransactionData?.card?.scheme,
                cardPAN = response.cardTransactionData?.card?.maskedPan,
                status = response.responseCode?.description,
                responseInfo = response.cardTransactionData?.approvalCode,
                receiptInfo = refundToReceiptData(response),
                terminalCurrency = ConnectedTerminalConfig.currencySymbol,
                updatedAt = Date(),
                qrReceiptUrl = "",
                referenceId = response.referenceId,
                isMomo = false,
                msisdn = null,
                networkProvider = null,
                prompt = null,
                rrn = response.cardTransactionData?.rrn,
                applicationId = null,
                voidable = false,
                terminalStatus = null,
                tip = null,
                momoStatus = false,
                subMerchantId = null,
                subMerchantRegion = null,
                subMerchantCountry = response.cardTransactionData?.merchant?.countryCode,
                subMerchantCity = response.cardTransactionData?.merchant?.city,
                subMerchantAddress = null,
                subMerchantPostalCode = null,
                subMerchantLocation = response.cardTransactionData?.card?.bankName,
                hasCashBackSupported = false,
                originalTransactionResourceId = null,
                feeCurrency = response.responseCode?.description,
                statusCode = response.responseCode?.value,
                merchantGivenTxnId = response.cardTransactionData?.traceId,
                cardHMAC = null,
                merchantCreatedDate = response.transactionTime,
                transferedToFavour = response.cardTransactionData?.card?.productType
            )
        }

        /**
         * Builds the refund receipt from the card transaction data and returns it as JSON. Amounts
         * other than the main amount are 0.
         */
        private fun refundToReceiptData(response: RefundTransactionResponse): String {
            val receiptData = ReceiptData().apply {
                original = false
                transactionID = response.transactionId.nullCheck()
                // A null or empty merchant name becomes "" rather than "NA", because nullCheck
                // only replaces null.
                merchantName = (if (response.cardTransactionData?.merchant?.name.isNullOrEmpty()) "" else response.cardTransactionData?.merchant?.name
                    ?: "").nullCheck()
                merchantId = response.cardTransactionData?.mid.nullCheck()
                terminalId = response.cardTransactionData?.tid.nullCheck()
                auth = response.cardTransactionData?.approvalCode.nullCheck()
                cardBin = response.cardTransactionData?.card?.binNumber.nullCheck()
                // Keeps the last four characters of the masked PAN, for example "****1234" gives
                // "1234". A shorter value is kept whole.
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
                approved = getIsApproved(response.transactionResult ?: "")
                transactionDateTime = DateUtils.changeDateFormat(
                    response.transactionTime ?: "",
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "YYYY/MM/dd HH:mm"
                )
                tvr = "".nullCheck()
                tsi = "".nullCheck()
                // The description is lowercased first, so the match ignores case. Anything else,
                // including a null type, becomes REFUND.
                transactionType = when (response.transactionType?.description?.lowercase()) {
                    "goods_and_services" -> "SALE"
                    "goods_and_services_with_cashback" -> "SALE WITH CASHBACK"
                    else -> "REFUND"
                }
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
                // orderID stays null, not "NA", when posData has no merchantTransactionId.
                orderID = if (response.posData?.get("merchantTransactionId") == null) null else response.posData.get("merchantTransactionId").toString()
            }
            // The receipt is serialised to JSON in the same way as the other receipt mappers.
            return Gson().toJson(receiptData)
        }
    }
}
