/*
 * Each test instance writes a temporary copy of the gateway's terminals.json with
 * reprintSupervisor set to true, and runs the program on it. The first test records two past
 * sales, filters the history by amount and reprints the 42.50 receipt after the supervisor PIN,
 * with output going to a temporary printer file. The second test reverses a sale through
 * gatewayPost and checks the detail's status. The third test revokes the gateway's tokens between
 * the list and the detail, then checks that the refund-balance check got a 401 and that an error
 * is shown.
 */
package com.callabex.paymentapp.ui.transactionDetail

import android.widget.EditText
import android.widget.TextView
import com.callabex.commonuilib.R
import com.callabex.commonuilib.uicomponents.pin.PinView
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.gatewayPost
import com.callabex.paymentapp.pastSale
import com.callabex.paymentapp.ui.transactionHistory.TransactionListFragment
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Transaction history: the Report tab lists the terminal's sales from the gateway, the filter narrows
 * them by amount, a row opens its detail, and Print reprints the receipt on the printer after the supervisor PIN, because this
 * merchant's configuration asks for one (reprintSupervisor).
 */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryJobTest {
    /**
     * The file is kept, so printer.readText() in the waits returns an empty string, rather than
     * failing, until something is printed.
     */
    private val printer = File.createTempFile("printer", ".txt")
    private val data = Files.createTempFile("terminals", ".json").also {
        // The replace matches only this exact text; if it is absent, the copy stays unchanged.
        Files.writeString(it, Files.readString(Paths.get("stubs/gateway/terminals.json"))
            .replace("\"reprintSupervisor\": false", "\"reprintSupervisor\": true"))
    }
    private val run = ProgramRun(data.toString())

    @After
    fun stop() {
        run.stop()
        // Clears the output path so that later tests do not print into this file.
        System.clearProperty("stub.printer.out")
    }

    @Test
    fun historyFiltersThePastSalesAndTheDetailReprintsAfterTheSupervisorPin() {
        System.setProperty("stub.printer.out", printer.path)
        run.start().toDashboard()
        run.pastSale(4250)
        run.pastSale(1000)

        run.click(R.id.history_card_view)
        // The list counts as loaded once the 10.00 row appears next to the 42.50 one.
        run.waitFor("the sales in the history") { run.fragment is TransactionListFragment && run.texts().any { "10.00" in it } }
        run.click(R.id.filter)
        // The filter is typed as 4250, and only the 42.50 row must remain.
        run.view<EditText>(R.id.amountEditText).setText("4250")
        run.click(R.id.btn_apply)
        run.waitFor("the filtered history") { run.texts().any { "42.50" in it } && run.texts().none { "10.00" in it } }
        run.click(R.id.cl_main_outer)
        run.waitFor("the transaction detail") { run.fragment is TransactionDetailFragment }

        run.click(R.id.wantReceiptButton)
        // The reprint asks for the supervisor PIN because the data file switched reprintSupervisor
        // on.
        run.waitFor("the supervisor PIN sheet") { run.texts().any { it == "supervisor" } }
        run.view<PinView>(com.callabex.paymentapp.R.id.pin1).setText("2468")
        run.click(com.callabex.paymentapp.R.id.btn_continue)
        run.waitFor("the receipt options") { run.texts().any { it == "Print" } && run.fragment is TransactionDetailFragment }
        run.click(R.id.btn_print)
        run.waitFor("the reprint") { printer.readText().contains("42.50") }
        // The reprint must include a separator row of 32 "=" characters.
        assertTrue(printer.readText().contains("=".repeat(32)))
    }

    @Test
    fun theDetailOfAReversedSaleShowsReversed() {
        run.start().toDashboard()
        // pastSale returns the transaction id, which is used in the reverse path.
        val id = run.pastSale(4250)
        // The reverse request is sent with an empty JSON body.
        run.gatewayPost("v/1/transactions/$id/reverse", com.google.gson.JsonObject())

        run.click(R.id.history_card_view)
        run.waitFor("the sale in the history") { run.fragment is TransactionListFragment && run.texts().any { "42.50" in it } }
        run.click(R.id.cl_main_outer)
        run.waitFor("the transaction detail") { run.fragment is TransactionDetailFragment }
        val status = run.view<TextView>(R.id.transactionStatus).text.toString()
        // The status is the failure message, and it only needs to begin with "Reversed".
        assertTrue(status, status.startsWith("Reversed"))
    }

    @Test
    fun aRefusedSessionOnTheRefundBalanceCheckDoesNotLeaveTheLoaderUp() {
        run.start().toDashboard()
        run.pastSale(4250)

        run.click(R.id.history_card_view)
        run.waitFor("the sale in the history") { run.fragment is TransactionListFragment && run.texts().any { "42.50" in it } }
        // Revoked after the list has loaded, so the detail's refund-balance check is the call that
        // gets refused.
        run.gateway.revokeTokens()
        run.click(R.id.cl_main_outer)
        run.waitFor("an answer to the refund-balance check") {
            // Done once the detail is in the back stack and the "Checking refund amount" loader
            // text has gone.
            com.callabex.paymentapp.R.id.transDetailFragment in run.destinations && run.texts().none { it == "Checking refund amount" }
        }
        // Each logged request ends with its status code, so a refused check ends in " 401".
        assertTrue(run.gateway.requests().toString(), run.gateway.requests().any { "refund-balance" in it && it.endsWith(" 401") })
        assertTrue(run.texts().toString(), run.texts().any { it == "Error" })
    }
}
