/*
 * Lays out and prints four kinds of receipt through SunmiPrintHelper: card transaction receipts,
 * end-of-day reports, payment-link receipts and PayJustNow receipts. Progress and failures are
 * reported through the TransactionCallback given to the constructor. Each public entry point first
 * checks TerminalUtils.isPrinterSupported and then reads printerStatus. Only with status 1 does it
 * set the PRINTING state and emit its lines through the shared private helpers; except for the
 * end-of-day report, it then feeds paper and fires a merchant-copy or customer-copy success
 * callback. Any other status is mapped to a PrintErrorCode and sent as a PrintError. A companion
 * busy flag, shared by every instance, keeps the card, payment-link and PayJustNow printers from
 * starting while a job is marked busy, and setNotPrinting clears it after a delay.
 */
package com.callabex.sunmi.print

import android.graphics.Bitmap

import com.callabex.common.utils.AppExecutors
import com.callabex.common.utils.FormattingUtils
import com.callabex.common.utils.PrintUtils
import com.callabex.common.utils.TerminalUtils
import com.callabex.transactionstate.TransactionCallback
import com.callabex.transactionstate.enums.PrintErrorCode.*
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.EodReceipt
import com.callabex.transactionstate.models.PayJustNowReceipt
import com.callabex.transactionstate.models.PaymentLinkReceipt
import com.callabex.transactionstate.models.PrintError
import com.callabex.transactionstate.models.ReceiptData

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds only the callback, and every layout decision is made per call from the receipt model
 * passed in, so one instance can serve repeated prints.
 */
class PrintUtilities(private val transactionCallback: TransactionCallback) {

    companion object {
        /**
         * Busy flag kept in the companion, so it is shared by all PrintUtilities instances rather
         * than held per object. printReceipt, paymentLinkPrintReceipt and payJustNowPrintReceipt
         * set it before touching the printer, and they return without any callback while it is
         * true. eodPrintReceipt neither reads nor sets it. It is reset only by the delayed task in
         * setNotPrinting.
         */
        private var isPrinting = false
    }

    /**
     * Prints one card receipt top to bottom: copy header, merchant block, status, merchant and
     * card data, amounts, optional QR code, then the logo passed in. The order of the helper calls
     * is the order on paper, so moving a call moves that block on the receipt. A call made while
     * isPrinting is true does nothing and reports nothing. A call on an unsupported terminal
     * reports PRINTER_NOT_SUPPORTED without touching the flag.
     */
    fun printReceipt(receiptData: ReceiptData, bitmap: Bitmap) {

        if (TerminalUtils.isPrinterSupported()) {

            if (!isPrinting) {
                // Set before the status check, so the error branch below also holds the flag until
                // setNotPrinting clears it.
                isPrinting = true
                // Only status 1 proceeds to printing; every other value goes to the error mapping
                // in the else branch.
                if (SunmiPrintHelper.getInstance().printerStatus == 1) {

                    // PRINTING is set only after the support, busy and status checks have all
                    // passed.
                    transactionCallback.setCurrentTransactionState(TransactionState.PRINTING)


                    //region Customer Top
                    SunmiPrintHelper.getInstance().setAlign(1) // align center
                    // Font size 7*3.0f is 21f. The copy label and the Original or RE-PRINTED word
                    // share one line, because nextLine is called only after both, and re-prints
                    // are set in bold.
                    SunmiPrintHelper.getInstance().printText((if (receiptData.isMerchantCopy) "Merchant " else "Customer ") + "copy: ", 7*3.0f, false)
                    SunmiPrintHelper.getInstance().printText(if (receiptData.isOriginal) "Original" else "RE-PRINTED", 7*3.0f, !receiptData.isOriginal)
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().printText(receiptData.transactionDateTime, 7*3.0f, !receiptData.isOriginal)
                    SunmiPrintHelper.getInstance().nextLine()
                    //endregion

                    //region Merchant top
                    SunmiPrintHelper.getInstance().printText(receiptData.merchantName, 2+8*3.0f, true)
                    SunmiPrintHelper.getInstance().nextLine()
                    // The merchant block uses 2+8*3.0f, which is 26f, the same size the other
                    // receipt layouts pass literally as 26.0f.
                    SunmiPrintHelper.getInstance().printText("--------------------------------------", 2+8*3.0f, true)
                    SunmiPrintHelper.getInstance().nextLine()
                    // The transaction type is upper-cased for display only; the later Refund
                    // checks compare the original value ignoring case.
                    SunmiPrintHelper.getInstance().printText(receiptData.transactionType.uppercase(), 2+8*3.0f, false)
                    SunmiPrintHelper.getInstance().nextLine()
                    // The status line is chosen from transactionResult and the optional outcome
                    // text; see printTransactionStatus for the cases.
                    printTransactionStatus(receiptData)
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().nextLine()
                    //endregion

                    //region transaction Data

                    //region Merchant
                    printMidAndTid(receiptData)
                    // APP and AUTH share a row only when both labelled values pass the
                    // 17-character width rule in twoColumPrinterProperty; otherwise they print on
                    // two rows.
                    printAppIdAndAuth(receiptData)
                    // The TVR/TSI row is skipped only when both values are empty. printTvrAndTSI
                    // handles the case where just one of them is present.
                    if (receiptData.tvr.isNotEmpty() || receiptData.tsi.isNotEmpty()) {
                        printTvrAndTSI(receiptData)
                    }
                    //endregion

                    //region Customer

                    // AID print
                    printAid(receiptData)

                    // Card no
                    printCardNo(receiptData)

                    // Entry Mode
                    if (!receiptData.transactionType.equals("Refund", true)) {
                        // Entry mode is left off refund receipts. The comparison ignores case, so
                        // REFUND and refund are skipped too.
                        printEntryMode(receiptData)
                    }

                    // RRN
                    printRRN(receiptData)

                    //cardholderName
                    printCardholderNameIfAvailable(receiptData)

                    // CVM
                    printCVM(receiptData)

                    // orderID
                    receiptData.orderID?.let{
                        // The Order ID line appears only when orderID is non-null; an empty string
                        // still prints the label.
                        printOrderId(it)
                    }

                    //endregion transaction Data

                    //amount
                    printTransactionAmount(receiptData)

                    //region QR code
                    printQRIfRequired(receiptData)
                    //endregion

                    //logo
                    printBrandLogo(bitmap)


                    // Paper is fed after the logo and before the success callback, so the callback
                    // fires once all layout calls for this receipt have returned.
                    SunmiPrintHelper.getInstance().feedPaper()

                    // Which success callback fires depends only on isMerchantCopy, and the same
                    // receipt object is passed to it.
                    if (receiptData.isMerchantCopy) {
                        transactionCallback.onMerchantPrintSuccess(receiptData)
                    } else {
                        transactionCallback.onCustomerPrintSuccess(receiptData)
                    }
                    // Releases the busy flag after a delay rather than at once.
                    setNotPrinting()

                } else {
                    // Status mapping shared by all three guarded printers and the end-of-day
                    // report: 2 and 3 give PRINT_ERROR_INIT, 4 and 6 give PRINT_ERROR_NO_PAPER,
                    // and 5 gives PRINT_ERROR_OVER_HEAT. Any other value gives
                    // PRINT_ERROR_UNKNOWN. The status is read again here, so it can differ from
                    // the value tested above.
                    val errorCode = when (SunmiPrintHelper.getInstance().printerStatus) {
                        2 -> PRINT_ERROR_INIT
                        3 -> PRINT_ERROR_INIT
                        4 -> PRINT_ERROR_NO_PAPER
                        5 -> PRINT_ERROR_OVER_HEAT
                        6 -> PRINT_ERROR_NO_PAPER
                        else -> PRINT_ERROR_UNKNOWN
                    }
                    // The state is set to PRINT_ERROR first, then onPrintError receives the title
                    // and description copied from the mapped code.
                    transactionCallback.setCurrentTransactionState(TransactionState.PRINT_ERROR)
                    transactionCallback.onPrintError(
                        PrintError(
                            errorCode.title,
                            errorCode.description
                        )
                    )
                    // The flag is also released on the error path, so a retry is accepted once the
                    // 500 ms delay has passed.
                    setNotPrinting()
                }
            }
        } else {
            transactionCallback.setCurrentTransactionState(TransactionState.PRINT_ERROR)
            transactionCallback.onPrintError(
                PrintError(
                    PRINTER_NOT_SUPPORTED.title,
                    PRINTER_NOT_SUPPORTED.description
                )
            )
            return
        }
    }

    /**
     * Schedules a task on the AppExecutors scheduled executor that, 500 ms later, clears
     * isPrinting and sets PRINT_COMPLETED. Until that task runs, every new guarded print request
     * is ignored silently. For example, a customer copy requested 200 ms after the merchant copy
     * finishes is dropped. The task runs on the executor's thread, not the caller's.
     */
    private fun setNotPrinting() {
        val executor = AppExecutors.instance
        executor.scheduledExecutor.schedule({
            isPrinting = false
            transactionCallback.setCurrentTransactionState(TransactionState.PRINT_COMPLETED)
        }, 500, TimeUnit.MILLISECONDS)
    }

    /**
     * Prints the status line under the transaction type at 4+8.0f*3.0f, which is 28f. When
     * transactionOutcomeReceiptString is present and the result is not reversed, that text is
     * printed instead of the derived status. Otherwise the derived status is printed, with the
     * response code in parentheses except for reversed, failed, approved and pending results.
     */
    private fun printTransactionStatus(receiptData: ReceiptData) {
        // Order matters: reversed, voided and failed are tested before approval, so a reversed
        // result prints Reversed even when isApproved is true. Only isApproved or an exact
        // approved_confirmed in any case gives Approved. Every other value, including an empty
        // result, falls through to Declined.
        val status = when {
            receiptData.transactionResult.equals("reversed", true) -> "Reversed"
            receiptData.transactionResult.equals("VOIDED", true) -> "Voided"
            receiptData.transactionResult.equals("failed", true) -> "Error"
            receiptData.isApproved || receiptData.transactionResult.equals("approved_confirmed", true) -> "Approved"
            else -> "Declined"
        }
        if (receiptData.transactionOutcomeReceiptString != null && !receiptData.transactionResult.equals(
                "reversed",
                true
            )
        ) {
            var modifiedString = ""
            val outcome = receiptData.transactionOutcomeReceiptString
            // An outcome containing a hyphen is split into a bold heading and a plain detail line.
            // Example: outcome "Approved - Success" with response code 00 gives parts "Approved "
            // and " Success". That prints "Approved " in bold, then "Success (00)" on the next
            // line.
            if (outcome != null && outcome.contains("-")) {
                // limit = 2 keeps any later hyphens in the detail, so "A-B-C" splits into "A" and
                // "B-C", and the loop below runs exactly once.
                val parts = outcome.split("-", limit = 2)
                SunmiPrintHelper.getInstance().printText(parts[0], 4+8.0f * 3.0f, true)
                for (i in 1 until parts.size) {
                    modifiedString = modifiedString + parts[i].trim()
                }
                SunmiPrintHelper.getInstance().nextLine()
                SunmiPrintHelper.getInstance().printText(
                    modifiedString + " (" + receiptData.responseCode + ")",
                    4+8.0f * 3.0f,
                    false
                )
            } else {
                // Without a hyphen, the whole outcome and the response code print on one bold
                // line, for example "Approved (00)".
                SunmiPrintHelper.getInstance()
                    .printText(outcome + " (" + receiptData.responseCode + ")", 4+8.0f * 3.0f, true)
            }
        } else {
            // These four results print the status word alone, and any other result also shows the
            // response code. For example, a voided result with code 12 prints "Voided (12)". The
            // test reads transactionResult, not the derived status, so a result of
            // approved_confirmed still gets the code appended.
            if (receiptData.transactionResult.equals("reversed", true) || receiptData.transactionResult.equals("failed", true) || receiptData.transactionResult.equals("approved", true) || receiptData.transactionResult.equals("pending", true)) {
                SunmiPrintHelper.getInstance().printText(status, 4+8.0f * 3.0f, true)
            } else {
                SunmiPrintHelper.getInstance()
                    .printText(status + " (" + receiptData.responseCode + ")", 4+8.0f * 3.0f, true)
            }
        }
    }

    private fun printCardNoAndApp(receiptData: ReceiptData){
        twoColumPrinterProperty("CARD: ", "**** ${receiptData.cardPan}", "APP: ", receiptData.scheme)
    }

    /**
     * Strips one leading "000" from the merchant ID before printing it next to the terminal ID.
     * "000123456" becomes "123456" and "0000123" becomes "0123"; IDs without that prefix print as
     * they are.
     */
    private fun printMidAndTid(receiptData: ReceiptData) {
        var merchantId = ""
        merchantId = if (receiptData.merchantId.startsWith("000")) {
            receiptData.merchantId.substring(3)
        } else {
            receiptData.merchantId
        }
        twoColumPrinterProperty("MID: ", merchantId, "TID: ", receiptData.terminalId)
    }

    private fun printAppIdAndAuth(receiptData: ReceiptData){
        twoColumPrinterProperty("APP: ", receiptData.applicationName, "AUTH: ", receiptData.auth)
    }

    /**
     * Prints only the non-empty one of TVR and TSI on its own row, or both side by side.
     * printReceipt calls this only when at least one is non-empty, so from there the both-empty
     * case never reaches the two-column branch.
     */
    private fun printTvrAndTSI(receiptData: ReceiptData){
        when {
            receiptData.tsi.isEmpty() -> oneColumPrinterProperty("TVR:", receiptData.tvr)
            receiptData.tvr.isEmpty() -> oneColumPrinterProperty("TSI:", receiptData.tsi)
            else -> twoColumPrinterProperty("TVR: ", receiptData.tvr, "TSI: ", receiptData.tsi)
        }
    }

    private fun printAid(receiptData: ReceiptData) {
        oneColumPrinterProperty("AID:", receiptData.aid)
    }

    private fun printOrderId(orderId: String) {
        oneColumPrinterProperty("Order ID:", orderId)
    }

    /**
     * Shows the card as the BIN, a fixed mask and cardPan. For example, cardBin 412345 with
     * cardPan 6789 prints "412345 ****** 6789". The mask is the same length whatever the card
     * data.
     */
    private fun printCardNo(receiptData: ReceiptData) {
        oneColumPrinterProperty(
            "CARD:",
            "${receiptData.cardBin} ****** ${receiptData.cardPan}"
        )
    }

    private fun printEntryMode(receiptData: ReceiptData) {
        oneColumPrinterProperty("ENTRY:", receiptData.posEntryMode)
    }

    /**
     * Besides the CVM row, this prints the table and waiter rows. For an original merchant copy
     * where isSignatureRequired() is true, it also prints a centred signature line with its
     * caption underneath. Refund receipts skip the CVM row but still get the table, waiter and
     * signature parts.
     */
    private fun printCVM(receiptData: ReceiptData) {

        if(!receiptData.transactionType.equals("Refund", true)){
            oneColumPrinterProperty("CVM:", receiptData.pinStatement)
        }
        printTableAndWaiter(receiptData)

        if(receiptData.isOriginal && receiptData.isMerchantCopy && receiptData.isSignatureRequired()){
            // Alignment stays centred after this block. The following one-column rows reset it to
            // 0, and printTransactionAmount sets it again itself.
            SunmiPrintHelper.getInstance().setAlign(1) // align center
            SunmiPrintHelper.getInstance().nextLine()
            SunmiPrintHelper.getInstance().nextLine()
            // Signature rule and caption use 8.0f*3.0f, which is 24f, bold.
            SunmiPrintHelper.getInstance().printText("------------------------------", 8.0f * 3.0f, true)
            SunmiPrintHelper.getInstance().nextLine()
            SunmiPrintHelper.getInstance().printText("Signature", 8.0f * 3.0f, true)
            SunmiPrintHelper.getInstance().nextLine()
        }
    }

    /**
     * Each row is printed only when its field is non-empty.
     */
    private fun printTableAndWaiter(receiptData: ReceiptData){
        if(receiptData.tableNumber.isNotEmpty()){
            oneColumPrinterProperty("Table:", "${receiptData.tableNumber}")
        }

        if(receiptData.waiterNumber.isNotEmpty()){
            oneColumPrinterProperty("Waiter:", "${receiptData.waiterNumber}")
        }

    }

    private fun printRRN(receiptData: ReceiptData) {
        oneColumPrinterProperty("RRN:", receiptData.rrn)
    }

    private fun printTransactionAmount(receiptData: ReceiptData){
        //region Amount
        SunmiPrintHelper.getInstance().setAlign(1)
        SunmiPrintHelper.getInstance().nextLine()
        // When a tip is present, the Sale line excludes it, because the code treats amount as
        // including the tip: amount 1000 with tip 100 prints Sale 900 and Tip 100. Without a
        // positive tip, the full amount is used.
        val saleAmountFormatted = if(receiptData.tip > 0) FormattingUtils.getThousandFormattedLong(receiptData.amount - receiptData.tip, receiptData.currency.sign) else FormattingUtils.getThousandFormattedLong(receiptData.amount, receiptData.currency.sign)
        val otherAmountFormatted = FormattingUtils.getThousandFormattedLong(receiptData.otherAmount, receiptData.currency.sign)
        // TOTAL adds otherAmount on top of amount. For SALE WITH CASHBACK with amount 5000 and
        // otherAmount 1000, the lines read Sale 5000, Cashback 1000 and TOTAL 6000, each formatted
        // by FormattingUtils with the currency sign. The tip is not added a second time.
        val centralTextTotal ="TOTAL: "+ FormattingUtils.getThousandFormattedLong(
            receiptData.amount + receiptData.otherAmount, receiptData.currency.sign)

        val tipAmountFormatted = FormattingUtils.getThousandFormattedLong(receiptData.tip, receiptData.currency.sign)
        val tableNumber = receiptData.tableNumber.toString()
        val userName = receiptData.username

        // Cashback receipts never show the tip or user lines, even if tip is above zero. Other
        // types show the Sale and Tip breakdown only when tip is positive, and otherwise print
        // just TOTAL.
        if(receiptData.transactionType.equals("SALE WITH CASHBACK", true)){
            SunmiPrintHelper.getInstance().printText("Sale: $saleAmountFormatted", 22.0f, false)
            SunmiPrintHelper.getInstance().nextLine()
            SunmiPrintHelper.getInstance().printText("Cashback: $otherAmountFormatted", 22.0f, false)
            SunmiPrintHelper.getInstance().nextLine()
        }else{
            if(receiptData.tip > 0L) {
                // The User line belongs only to the tipped layout and is skipped when username is
                // empty.
                if (receiptData.username.isNotEmpty()){
                    SunmiPrintHelper.getInstance().printText("User: $userName", 22.0f, false)
                    SunmiPrintHelper.getInstance().nextLine()
                }
                SunmiPrintHelper.getInstance().printText("Sale: $saleAmountFormatted", 22.0f, false)
                SunmiPrintHelper.getInstance().nextLine()
                SunmiPrintHelper.getInstance().printText("Tip: $tipAmountFormatted", 22.0f, false)
                SunmiPrintHelper.getInstance().nextLine()
            }
        }
        // TOTAL is always printed, bold at 26f, under whichever breakdown was chosen.
        SunmiPrintHelper.getInstance().printText(centralTextTotal, 2+8.0f*3.0f, true)
        SunmiPrintHelper.getInstance().nextLine()
        //endregion
    }






    /**
     * Skips empty names and the placeholder NA in any case. Names longer than 14 characters are
     * cut to their first 15, so a 20-character name prints 15 characters and a 15-character name
     * prints whole.
     */
    private fun printCardholderNameIfAvailable(receiptData: ReceiptData) {
        if (receiptData.cardHolderName.isNotEmpty() && !receiptData.cardHolderName.equals("NA", true)) {
            val cardholderName =
                if (receiptData.cardHolderName.length > 14)
                    receiptData.cardHolderName.substring(0, 15)
                else
                    receiptData.cardHolderName

            oneColumPrinterProperty("Cardholder:", cardholderName)
        }
    }

    /**
     * One blank line is fed whether or not a QR bitmap exists; the QR code itself is printed
     * centred, followed by another line.
     */
    private fun printQRIfRequired(receiptData: ReceiptData) {
        SunmiPrintHelper.getInstance().nextLine()
        if (receiptData.qrBitmap != null) {
            if (receiptData.qrBitmap != null) {
                SunmiPrintHelper.getInstance().setAlign(1) // align center
                SunmiPrintHelper.getInstance().printQr(receiptData.qrBitmap, 4, 0)
                SunmiPrintHelper.getInstance().nextLine()
            }
        }
    }

    /**
     * Centres and prints the bitmap, then ends the line. printReceipt passes its non-null bitmap
     * straight in, while the other printers call this only after their own null check.
     */
    private fun printBrandLogo(bitmap: Bitmap?){
        SunmiPrintHelper.getInstance().setAlign(1)
        SunmiPrintHelper.getInstance().printBitmap(bitmap, 1)
        SunmiPrintHelper.getInstance().nextLine()
    }

    private fun printMid(receiptData: ReceiptData){
        oneColumPrinterProperty("MID:", receiptData.merchantId)
    }

    private fun printTerminalSN(receiptData: ReceiptData){
        oneColumPrinterProperty("TERMINAL SN:", receiptData.terminalSerialNumber.toString())
    }









    /**
     * Prints the end-of-day report: title, date range, merchant, one block per transaction, sales
     * per waiter, totals, per-user lines and the logo. When the transaction list is null or empty,
     * it prints a no-transactions notice instead. Unlike the other entry points, it does not
     * consult or set isPrinting, does not call feedPaper and fires no success callback; only the
     * error paths report through the callback.
     */
    fun eodPrintReceipt(eodReceipt: EodReceipt, bitmap: Bitmap?) {

        if (TerminalUtils.isPrinterSupported()) {
            if (SunmiPrintHelper.getInstance().printerStatus == 1) {

                transactionCallback.setCurrentTransactionState(TransactionState.PRINTING)

                //region Date range Data
                SunmiPrintHelper.getInstance().setAlign(1) //  center
                // eodReceipt.printText is printed as the heading above the fixed End of day report
                // title.
                SunmiPrintHelper.getInstance().printText(eodReceipt.printText, 26.0f, true)
                SunmiPrintHelper.getInstance().nextLine()
                SunmiPrintHelper.getInstance().printText(
                    "End of day report",
                    26.0f,
                    true
                )
                SunmiPrintHelper.getInstance().nextLine()
                SunmiPrintHelper.getInstance()
                    .printText(
                        eodReceipt.fromDate, 20.0f,
                        false
                    )
                SunmiPrintHelper.getInstance().nextLine()
                SunmiPrintHelper.getInstance()
                    .printText(
                        eodReceipt.toDate, 20.0f,
                        false
                    )
                SunmiPrintHelper.getInstance().nextLine()
                //endregion

                //region Merchant
                SunmiPrintHelper.getInstance().printText(
                    eodReceipt.merchantName, 26.0f,
                    true
                )
                SunmiPrintHelper.getInstance().nextLine()
                SunmiPrintHelper.getInstance().printText(
                    eodReceipt.friendlyName, 20.0f,
                    false
                )
                SunmiPrintHelper.getInstance().nextLine()
                SunmiPrintHelper.getInstance().printText(
                    "--------------------------------------",
                    26.0f,
                    true
                )
                SunmiPrintHelper.getInstance().nextLine()
                //endregion

                //region Transaction items
                val eodTransactions = eodReceipt.eodTransactionsList
                // A null or empty transaction list selects the notice branch, which also skips the
                // waiter, totals and user sections entirely.
                if (!eodTransactions.isNullOrEmpty()) {

                    for (item in eodTransactions) {

                        // Amount decoration by type, ignoring case: voided amounts are bracketed,
                        // as in "[50.00]", refunds get a minus sign, as in "-50.00", and
                        // everything else prints as given. Each line is bold, with transactedAt on
                        // the left.
                        if (item.transactionType.equals("voided", true))
                            printLeftRight(
                                item.transactedAt, "[${item.amount}]",
                                true
                            )
                        else if (item.transactionType.equals("REFUND", true)) {
                            printLeftRight(item.transactedAt, "-${item.amount}", true)
                        } else
                            printLeftRight(item.transactedAt, item.amount, true)

                        //card present auth id
                        if (item.tenderType.equals("CARD_PRESENT", true)) {
                            // Cashback takes precedence over tip: if cashbackAmount is non-empty,
                            // the tip is not shown even when PrintUtils reports it as non-zero.
                            // With neither, extraInfo is empty and the auth ID prints alone.
                            val extraInfo =
                                if (item.cashbackAmount.isNotEmpty()){
                                    "[CB: ${item.cashbackAmount}]"
                                }else if (PrintUtils.checkAmountWithCurrencySignNotEmptyOrZero(item.tipAmount)){
                                    "[Tip: ${item.tipAmount}]"
                                }else
                                    ""
                            // The auth ID goes on the left, with the cashback or tip note on the
                            // right, in regular weight.
                            printLeftRight(item.cardPresentAuthId, extraInfo)

                        }

                        //RRN
                        if (item.retrievalReferenceNumber.isNotEmpty() && item.retrievalReferenceNumber != "null") {
                            // The RRN row is skipped when the value is empty or holds the literal
                            // text "null".
                            printLeftRight(item.retrievalReferenceNumber, null)
                        }

                        // print table and waiter
                        val waiterNumber = item.posData?.get("waiterNumber")?.toString() ?: ""
                        // posData values are turned into strings; a missing map or key gives an
                        // empty string, and then no row is printed.
                        if (waiterNumber.isNotEmpty()) {
                            printLeftRight("WAITER: $waiterNumber", null)
                        }
                        val tableNumber = item.posData?.get("tableNumber")?.toString() ?: ""
                        if (tableNumber.isNotEmpty())
                            printLeftRight("TABLE: $tableNumber", null)

                        //transaction_type - transaction result
                        when (item.transactionResult) {
                            "failed" -> item.transactionResult = "FAILED"
                            "voided" -> item.transactionResult = "VOIDED"
                            "reversed" -> item.transactionResult = "REVERSED"
                            "approved_confirmed" -> item.transactionResult = "APPROVED"
                            "declined" -> item.transactionResult = "DECLINED"
                            "approved" -> item.transactionResult = "APPROVED"
                        }
                        // transactionResult was normalised in place just above, so the item in
                        // eodTransactionsList is changed. Lower-case failed, voided, reversed and
                        // declined become upper case, and both approved and approved_confirmed
                        // become APPROVED. Any other value, for example pending, prints unchanged.
                        val type = item.transactionType
                        printLeftRight(
                            "$type - ${item.transactionResult}",
                            null
                        )

                        SunmiPrintHelper.getInstance().nextLine()
                    }
                    //endregion

                    //region Waiters
                    val waiterPerSaleList = eodReceipt.waiterPerSaleList
                    // The waiter table is printed only when the list is non-empty.
                    if (!waiterPerSaleList.isNullOrEmpty()) {
                        SunmiPrintHelper.getInstance()
                            .printText("Sales per waiter", 26.0f, true)
                        SunmiPrintHelper.getInstance().nextLine()
                        // The header row is bold; then one regular row per waiter follows, each
                        // value converted with toString.
                        printThreeColumnRow("Waiter", "Sales", "Refunds", true)

                        for (item in waiterPerSaleList) {
                            printThreeColumnRow(
                                item.waiterNumber.toString(),
                                item.displayAmount.toString(),
                                item.displayRefundAmount.toString(),
                                false
                            )
                        }
                    }
                    //endregion

                    //region Totals
                    printLeftRight("TOTALS", null, true)
                    // totalSales is a ready-made label, printed on the left with the sales amount
                    // on the right.
                    printLeftRight(eodReceipt.totalSales, eodReceipt.salesAmount)

                    // The count is recovered by removing the label prefix and parsing the rest.
                    // "SALES WITH CASHBACK: 2" gives 2, so the row prints, and a count of 0 hides
                    // it. The refunds and voids checks below work the same way with their own
                    // prefixes, so any change to those label texts must be mirrored here.
                    if (eodReceipt.saleWithCashback.replace("SALES WITH CASHBACK: ", "").toInt() > 0)
                        printLeftRight(eodReceipt.saleWithCashback, eodReceipt.totalSaleWithCashbackAmount)

                    if (eodReceipt.refunds.replace("REFUNDS: ", "").toInt() > 0)
                        // The refund total is shown negative and the voids total bracketed,
                        // matching the per-transaction decoration above.
                        printLeftRight(eodReceipt.refunds, "-" + eodReceipt.totalRefundsAmount)

                    if (eodReceipt.totalVoids.replace("VOIDS: ", "").toInt() > 0)
                        printLeftRight(
                            eodReceipt.totalVoids,
                            "[" + eodReceipt.totalVoidsAmount + "]"
                        )
                    // A null left cell gives a rule under the right-hand amounts only, above the
                    // NET line.
                    printLeftRight(null, "--------------")
                    // NET shows totalSaleAmount as supplied; nothing is summed here.
                    printLeftRight("NET", eodReceipt.totalSaleAmount)
                    //endregion
                    SunmiPrintHelper.getInstance().nextLine()

                    // Header for the per-user section. The loop below needs usersList to be
                    // non-null whenever there are transactions.
                    printLeftRight(null, "AMOUNT", true)
                    val usersList = eodReceipt.usersList
                    for (user in usersList!!) {
                        // Every user row shows that user's sales amount.
                        printLeftRight(
                            "Total transactions: " + user.userSale,
                            user.userSaleAmount
                        )
                        // A tip row is printed per user only when PrintUtils reports the tip as
                        // non-empty and non-zero, and the tip amount is bracketed.
                        if (PrintUtils.checkAmountNotEmptyOrZero(user.userTip))
                            printLeftRight(
                                "Total tips: " + user.userTip,
                                "[" + user.userTipAmount + "]"
                            )
                        SunmiPrintHelper.getInstance().nextLine()
                    }
                    SunmiPrintHelper.getInstance().nextLine()

                    SunmiPrintHelper.getInstance().setAlign(1) // align center
                    SunmiPrintHelper.getInstance().printText(
                        "Enabled by", 20.0f,
                        false
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().nextLine()
                    // The logo and its extra line are printed only when a bitmap is given.
                    if (bitmap != null) {
                        printBrandLogo(bitmap)
                        SunmiPrintHelper.getInstance().nextLine()
                    }
                    // Alignment is set back to left after the centred footer.
                    SunmiPrintHelper.getInstance().setAlign(0) //  left
                } else {
                    // The notice branch repeats the date range under the message so the empty
                    // report still shows which period was covered.
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().printText(
                        "There were no transactions for  " +
                                "the date and time range", 26.0f, true
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().printText(
                        eodReceipt.fromDate, 20.0f,
                        false
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().printText(
                        eodReceipt.toDate, 20.0f,
                        false
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().nextLine()
                }

                // Two blank lines end both branches; there is no feedPaper call here, unlike the
                // other receipts.
                SunmiPrintHelper.getInstance().nextLine()
                SunmiPrintHelper.getInstance().nextLine()

            } else {
                // Same status-to-error mapping as printReceipt; there is no busy flag to release
                // on this path.
                val errorCode = when (SunmiPrintHelper.getInstance().printerStatus) {
                    2 -> PRINT_ERROR_INIT
                    3 -> PRINT_ERROR_INIT
                    4 -> PRINT_ERROR_NO_PAPER
                    5 -> PRINT_ERROR_OVER_HEAT
                    6 -> PRINT_ERROR_NO_PAPER
                    else -> PRINT_ERROR_UNKNOWN
                }
                transactionCallback.setCurrentTransactionState(TransactionState.PRINT_ERROR)
                transactionCallback.onPrintError(
                    PrintError(
                        errorCode.title,
                        errorCode.description
                    )
                )
            }
        } else {
            transactionCallback.setCurrentTransactionState(TransactionState.PRINT_ERROR)
            transactionCallback.onPrintError(
                PrintError(
                    PRINTER_NOT_SUPPORTED.title,
                    PRINTER_NOT_SUPPORTED.description
                )
            )
        }
    }

    /**
     * Prints a payment-link receipt with the same header and busy-flag handling as printReceipt
     * but a shorter body. The body holds type, status, payment method, transaction ID, optional
     * order ID, TOTAL and an optional logo.
     */
    fun paymentLinkPrintReceipt(paymentLinkReceipt: PaymentLinkReceipt, bitmap: Bitmap?) {

        if (TerminalUtils.isPrinterSupported()) {


            if (!isPrinting) {
                isPrinting = true
                if (SunmiPrintHelper.getInstance().printerStatus == 1) {

                    transactionCallback.setCurrentTransactionState(TransactionState.PRINTING)

                    //region Customer Top
                    SunmiPrintHelper.getInstance().setAlign(1) // align center
                    SunmiPrintHelper.getInstance().printText(
                        (if (paymentLinkReceipt.isMerchantCopy) "Merchant " else "Customer ") + "copy: ",
                        7.0f * 3.0f,
                        false
                    )
                    SunmiPrintHelper.getInstance().printText(
                        if (paymentLinkReceipt.isOriginal) "Original" else "RE-PRINTED",
                        7.0f * 3.0f,
                        !paymentLinkReceipt.isOriginal
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().printText(
                        paymentLinkReceipt.transactionDateTime, 7.0f * 3.0f,
                        !paymentLinkReceipt.isOriginal
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    //endregion

                    //region Merchant top
                    SunmiPrintHelper.getInstance().printText(
                        paymentLinkReceipt.merchantName, 26.0f,
                        true
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().printText(
                        "--------------------------------------",
                        26.0f,
                        true
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    // Only paymentType DB, in any case, prints SALE; every other type prints
                    // ERROR.
                    if (paymentLinkReceipt.paymentType.equals("DB", true)) {
                        SunmiPrintHelper.getInstance()
                            .printText("SALE", 26.0f, true)
                    } else {
                        SunmiPrintHelper.getInstance().printText("ERROR", 26.0f, true)
                    }
                    SunmiPrintHelper.getInstance().nextLine()

                    // completed, in any case, prints APPROVED. Any other status prints upper-cased
                    // with Locale.ROOT, so the text does not depend on the device locale.
                    if (paymentLinkReceipt.paymentStatus.equals(
                            "completed", true
                        )
                    ) {
                        SunmiPrintHelper.getInstance()
                            .printText("APPROVED", 26.0f, true)
                    } else {
                        SunmiPrintHelper.getInstance()
                            .printText(
                                paymentLinkReceipt.paymentStatus?.uppercase(
                                    Locale.ROOT
                                ), 26.0f, true
                            )
                    }
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().nextLine()
                    //endregion

                    printLeftRight(
                        "Payment method:",
                        paymentLinkReceipt.paymentMethod,
                        false,
                        2,
                        1
                    )
                    // A label row with an empty right cell. The ID itself prints on the next line,
                    // bold at 20f, and only when it is non-null.
                    printLeftRight("Transaction ID:", null)
                    if (paymentLinkReceipt.transactionID != null) {
                        SunmiPrintHelper.getInstance()
                            .printText(paymentLinkReceipt.transactionID, 20.0f, true)
                        SunmiPrintHelper.getInstance().nextLine()
                    }
                    // The Order ID row is printed only when orderID is non-null and non-empty.
                    if (!paymentLinkReceipt.orderID.isNullOrEmpty() && paymentLinkReceipt.orderID != null){
                        printOrderId(paymentLinkReceipt.orderID!!)
                    }

                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().setAlign(1) // align center
                    // TOTAL is just amount here; no tip or other amount is added.
                    val centralTextTotal ="TOTAL: "+ FormattingUtils.getThousandFormattedLong(
                        paymentLinkReceipt.amount, paymentLinkReceipt.currency.sign
                    )
                    SunmiPrintHelper.getInstance().printText(centralTextTotal, 26.0f, true)
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().nextLine()

                    if (bitmap != null)
                        printBrandLogo(bitmap)

                    SunmiPrintHelper.getInstance().feedPaper()

                    if (paymentLinkReceipt.isMerchantCopy) {
                        transactionCallback.onMerchantPaymentLinkPrintSuccess(paymentLinkReceipt)
                    } else {
                        transactionCallback.onCustomerPaymentLinkPrintSuccess(paymentLinkReceipt)
                    }
                    // The flag is released after the success callback has been called, with the
                    // same delay as on the error path.
                    setNotPrinting()
                } else {
                    val errorCode = when (SunmiPrintHelper.getInstance().printerStatus) {
                        2 -> PRINT_ERROR_INIT
                        3 -> PRINT_ERROR_INIT
                        4 -> PRINT_ERROR_NO_PAPER
                        5 -> PRINT_ERROR_OVER_HEAT
                        6 -> PRINT_ERROR_NO_PAPER
                        else -> PRINT_ERROR_UNKNOWN
                    }
                    transactionCallback.setCurrentTransactionState(TransactionState.PRINT_ERROR)
                    transactionCallback.onPrintError(
                        PrintError(
                            errorCode.title,
                            errorCode.description
                        )
                    )
                    setNotPrinting()
                }
            }
        } else {
            transactionCallback.setCurrentTransactionState(TransactionState.PRINT_ERROR)
            transactionCallback.onPrintError(
                PrintError(
                    PRINTER_NOT_SUPPORTED.title,
                    PRINTER_NOT_SUPPORTED.description
                )
            )
        }
    }




    //region Helpers

    private fun printLeftRight(
        leftString: String?,
        rightString: String?,
        isBold: Boolean = false,
        leftSpace: Int = 2,
        rightSpace: Int = 1
    ){
        // Prints one two-cell table row at alignment 0, bold or regular, with column weights
        // leftSpace:rightSpace (2:1 by default) and per-column alignment codes 0 and 2. Either
        // cell may be null. Callers pass a null right cell for label-only rows and a null left
        // cell for right-side-only rows.
        val item = arrayOf(leftString, rightString)
        // Alignment and font are set on every call, because the header code and the other helpers
        // change them between rows.
        SunmiPrintHelper.getInstance().setAlign(0)
        if (isBold) {
            SunmiPrintHelper.getInstance().setFontPropertiesBold()
        } else {
            SunmiPrintHelper.getInstance().setFontProperties()
        }
        SunmiPrintHelper.getInstance().printTable(
            item, intArrayOf(leftSpace, rightSpace), intArrayOf(0,2)
        )
    }


    private fun oneColumPrinterProperty(prefix:String, text: String?) {
        // Label and value share one row with weights 1:2, so the value gets two thirds of the
        // width. It always uses the regular font, which resets any bold left by printLeftRight.
        val item = arrayOf(prefix, text)
        SunmiPrintHelper.getInstance().setAlign(0)
        SunmiPrintHelper.getInstance().setFontProperties()
        SunmiPrintHelper.getInstance().printTable(
            item,
            intArrayOf(1, 2),
            intArrayOf(0, 2)
        )
    }

    private fun twoColumPrinterProperty(
        prefix1: String,
        text1: String?,
        prefix2: String,
        text2: String?
    ) {
        // Each cell is label plus value, and both must be at most 17 characters to share a row.
        // Example: "MID: 123456" (11) and "TID: 87654321" (13) share one row. "APP: VISA CREDIT
        // DEBIT" (22) splits the pair into two oneColumPrinterProperty rows, one per label.
        val item = arrayOf(prefix1 + text1, prefix2 + text2)
        if(item[0].length <= 17 && item[1].length <= 17) {
            SunmiPrintHelper.getInstance().setAlign(0)
            SunmiPrintHelper.getInstance().setFontProperties()
            SunmiPrintHelper.getInstance().printTable(
                item,
                intArrayOf(1, 1),
                intArrayOf(0, 2)
            )
        }else{
            oneColumPrinterProperty(prefix1, text1)
            oneColumPrinterProperty(prefix2, text2)
        }
    }

    /**
     * Three equal-weight cells, each with alignment code 1; used for the bold waiter header and
     * the regular waiter rows.
     */
    private fun printThreeColumnRow(left: String, middle: String, right: String, bold: Boolean = false) {
        val items = arrayOf(left, middle, right)
        val columnWeights = intArrayOf(1, 1, 1)
        val columnAligns = intArrayOf(1,1, 1)
        SunmiPrintHelper.getInstance().setAlign(0)
        if (bold) {
            SunmiPrintHelper.getInstance().setFontPropertiesBold()
        } else {
            SunmiPrintHelper.getInstance().setFontProperties()
        }
        SunmiPrintHelper.getInstance().printTable(items, columnWeights, columnAligns)
    }





    //endregion

    //region Pay Just Now

    fun payJustNowPrintReceipt(payJustNowReceipt: PayJustNowReceipt, bitmap: Bitmap?) {

        // Same flow as paymentLinkPrintReceipt, with four differences. The type line prints
        // paymentType as given, the status goes through getStatus, the method row uses 4:3 column
        // weights, and success is reported through the Pjn callbacks.
        if (TerminalUtils.isPrinterSupported()) {

            if (!isPrinting) {
                isPrinting = true
                if (SunmiPrintHelper.getInstance().printerStatus == 1) {

                    transactionCallback.setCurrentTransactionState(TransactionState.PRINTING)

                    //region Customer Top
                    SunmiPrintHelper.getInstance().setAlign(1) // align center
                    SunmiPrintHelper.getInstance().printText(
                        (if (payJustNowReceipt.isMerchantCopy) "Merchant " else "Customer ") + "copy: ",
                        7.0f * 3.0f,
                        false
                    )
                    SunmiPrintHelper.getInstance().printText(
                        if (payJustNowReceipt.isOriginal) "Original" else "RE-PRINTED",
                        7.0f * 3.0f,
                        !payJustNowReceipt.isOriginal
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().printText(
                        payJustNowReceipt.transactionDateTime, 7.0f * 3.0f,
                        !payJustNowReceipt.isOriginal
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    //endregion

                    //region Merchant top
                    SunmiPrintHelper.getInstance().printText(
                        payJustNowReceipt.merchantName, 26.0f,
                        true
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().printText(
                        "--------------------------------------",
                        26.0f,
                        true
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance()
                        .printText(payJustNowReceipt.paymentType, 26.0f, true)
                    SunmiPrintHelper.getInstance().nextLine()
                    // paymentStatus is turned into a string first, so a null status becomes
                    // "null". Like any value other than succeeded or requires_customer_action, it
                    // then prints DECLINED.
                    SunmiPrintHelper.getInstance().printText(
                        getStatus(payJustNowReceipt.paymentStatus.toString(), true), 26.0f, true
                    )
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().nextLine()
                    //endregion

                    printLeftRight(
                        "Payment method:",
                        payJustNowReceipt.paymentMethod,
                        false,
                        4,
                        3
                    )
                    // Same label-then-value layout for the transaction ID as the payment-link
                    // receipt; the ID line is skipped when it is null.
                    printLeftRight("Transaction ID:", null)
                    if (payJustNowReceipt.transactionID != null) {
                        SunmiPrintHelper.getInstance()
                            .printText(payJustNowReceipt.transactionID, 20.0f, true)
                        SunmiPrintHelper.getInstance().nextLine()
                    }
                    if (!payJustNowReceipt.orderID.isNullOrEmpty() && payJustNowReceipt.orderID != null){
                        printOrderId(payJustNowReceipt.orderID!!)
                    }

                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().setAlign(1) // align center
                    // TOTAL is amount formatted with the currency sign; this receipt has no tip or
                    // cashback lines.
                    val centralTextTotal ="TOTAL: "+ FormattingUtils.getThousandFormattedLong(
                        payJustNowReceipt.amount, payJustNowReceipt.currency.sign
                    )
                    SunmiPrintHelper.getInstance().printText(centralTextTotal, 26.0f, true)
                    SunmiPrintHelper.getInstance().nextLine()
                    SunmiPrintHelper.getInstance().nextLine()

                    if (bitmap != null)
                        printBrandLogo(bitmap)

                    SunmiPrintHelper.getInstance().feedPaper()

                    if (payJustNowReceipt.isMerchantCopy) {
                        transactionCallback.onMerchantPjnPrintSuccess(payJustNowReceipt)
                    } else {
                        transactionCallback.onCustomerPjnPrintSuccess(payJustNowReceipt)
                    }
                    setNotPrinting()
                } else {
                    val errorCode = when (SunmiPrintHelper.getInstance().printerStatus) {
                        2 -> PRINT_ERROR_INIT
                        3 -> PRINT_ERROR_INIT
                        4 -> PRINT_ERROR_NO_PAPER
                        5 -> PRINT_ERROR_OVER_HEAT
                        6 -> PRINT_ERROR_NO_PAPER
                        else -> PRINT_ERROR_UNKNOWN
                    }
                    transactionCallback.setCurrentTransactionState(TransactionState.PRINT_ERROR)
                    transactionCallback.onPrintError(PrintError(
                        errorCode.title,
                        errorCode.description
                    ))
                    // The busy flag is released here too, after the same 500 ms delay.
                    setNotPrinting()
                }
            }
        } else {
            transactionCallback.setCurrentTransactionState(TransactionState.PRINT_ERROR)
            transactionCallback.onPrintError(PrintError(
                PRINTER_NOT_SUPPORTED.title,
                PRINTER_NOT_SUPPORTED.description
            ))
        }
    }



    //endregion

}

/**
 * Maps a status string to receipt text. With fromPjn true, succeeded becomes APPROVED and
 * requires_customer_action becomes PENDING. With fromPjn false, completed, expired, initiated,
 * processing and cancelled are returned unchanged, still in lower case. Matching is exact and
 * case-sensitive, so "Succeeded" or "COMPLETED" gets defaultText, which is DECLINED unless a
 * caller passes another.
 */
fun getStatus(input:String,fromPjn:Boolean,defaultText:String = "DECLINED") =
    if(fromPjn) {
    when (input) {
        "succeeded" -> "APPROVED"
        "requires_customer_action" -> "PENDING"
        else -> defaultText
    }}
    else
        when(input)
        {
            "completed","expired","initiated","processing","cancelled" -> input
            else -> defaultText
        }
