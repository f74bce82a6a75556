/*
 * Maps a ReceiptData and its TransactionItem into the ReceiptHeroRoot request body: receipt and
 * card tokens, plus a receipt with merchant details, one card payment and free text. build()
 * derives the transaction type, a status label, a masked PAN and Johannesburg-time timestamps,
 * then nests them into the payload models, with currency fixed to ZAR. The item is typed nullable,
 * but build() reads its scheme, PAN and creation time with !!, so it must be non-null with those
 * set.
 */
package com.callabex.paymentapp.repository.receiptHero

import android.util.Log
import com.callabex.common.model.Global
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.getFreeText
import com.callabex.transactionstate.models.ReceiptData
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ReceiptHeroBuilder(
    private val transaction: ReceiptData,
    private val transactionItem: TransactionItem?
) {
    private val resultStatusMap: Map<String, String> = mapOf(
        "approved_confirmed" to "Approved",
        "approved" to "Declined",
        "refunded" to "Refunded",
        "reversed" to "Reversed",
        "failed" to "Failed",
        "declined" to "Declined",
        "voided" to "Reversal"
    )

    fun build(): ReceiptHeroRoot {
        val token1 =
            Token(type = "RECEIPT_ID", value = transactionItem?.transId.toString(), "peach")
        val token2 = Token(type = "CARD", value = transactionItem?.cardHmac ?: "", namespace = "peach")
        val attributes =
            Attributes(tokens = listOf(token1, token2))


        // A voided result in any case gives REVERSAL. Otherwise transType "sale" gives PURCHASE,
        // and any other type falls back to the ReceiptData type upper-cased, e.g. "refund" becomes
        // REFUND.
        val transactionType =
            when (transactionItem?.transResult?.lowercase()) {
                "voided" -> "REVERSAL"
                else -> {
                    if (transactionItem?.transType?.uppercase() == "SALE")
                        "PURCHASE" else transaction.transactionType.uppercase()
                }
            }

        // Locale.US keeps the upper-casing independent of the device locale.
        val cardType = transactionItem?.scheme?.uppercase(Locale.US)!!
        Log.d("cardType", cardType)
        // Status is the mapped label plus the response code, e.g. result "refunded" with code "00"
        // gives "Refunded(00)". The lookup is case-sensitive, and an unmapped result prints
        // "null". The PAN keeps only its last four characters, after twelve asterisks.
        val paymentAttributes = PaymentAttributes(
            "${resultStatusMap[transactionItem?.transResult ?: ""]}(${transaction.responseCode})",
            Global.connectedTerminal.serialNumber ?: "",
            "ZAR",
            transaction.merchantId,
            transaction.terminalId,
            transaction.applicationName,
            transaction.auth,
            transaction.aid,
            transaction.posEntryMode,
            transaction.rrn,
            transaction.pinStatement,
            transactionType,
            cardType,
            transactionItem?.productType,
            "************${transactionItem?.cardCustomPan?.substring(transactionItem?.cardCustomPan!!.length - 4)}",
            convertToAfricaTime(transactionItem?.createdAt)
        )

        val payment = Payment("CARD", transaction.amount, paymentAttributes)

        val receiptJSON = ReceiptJSON(
            kind = "TRANSACTION",
            receiptNumber = transactionItem?.transId ?: "",
            receiptTimestamp = convertToAfricaTime(transactionItem?.createdAt),
            merchant = Merchant(
                AppDataConfig.merchantId ?: "",
                AppDataConfig.merchantId ?: "",
                transaction.merchantName
            ),
            currencyISOCode = "ZAR",
            totalAmountIncTax = transaction.amount,
            payments = listOf(payment),
            freeText = getFreeText()
            , orderId = transaction.orderID
        )

        return ReceiptHeroRoot(attributes, receiptJSON)
    }

    private fun convertToAfricaTime(input: String?): String {
        // The !! is outside the try, so a null input throws instead of reaching the fallback.
        Log.d("InputDate", input!!)
        return try {
            // Parse the input timestamp
            val inputFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC") // Since input ends with Z (UTC)
            // The pattern has no zone field and parse(String) ignores trailing text, so a trailing
            // Z or fraction is dropped and the value is read as UTC.
            val date = inputFormat.parse(input)

            // Convert to Africa/Johannesburg timezone and format as required
            val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
            // Johannesburg has a fixed +02:00 offset, so e.g. T10:00:00Z becomes T12:00:00+02:00.
            outputFormat.timeZone = TimeZone.getTimeZone("Africa/Johannesburg")

            outputFormat.format(date!!)
        } catch (e: Exception) {
            // If there's an error in parsing, return the original input as fallback
            input
        }
    }


}
